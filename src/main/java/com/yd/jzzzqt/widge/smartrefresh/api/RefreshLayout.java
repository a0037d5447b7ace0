package com.yd.jzzzqt.widge.smartrefresh.api;

public interface RefreshLayout {

    /** Shows the refreshing state and starts a refresh. */
    void autoRefresh();

    /** Ends the refreshing state. */
    void finishRefresh();
}
