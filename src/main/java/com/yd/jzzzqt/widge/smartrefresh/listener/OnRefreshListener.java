package com.yd.jzzzqt.widge.smartrefresh.listener;

import com.yd.jzzzqt.widge.smartrefresh.api.RefreshLayout;

public interface OnRefreshListener {

    /** Called when the user pulls the list down or autoRefresh runs. */
    void onRefresh(RefreshLayout refreshLayout);
}
