package com.yd.jzzzqt.widge.magicindicator.buildins.commonnavigator.abs;

/**
 * A title cell of the CommonNavigator; the implementation must be a View.
 */
public interface IPagerTitleView {

    /** Called whenever the selected page changes, with whether this title is now the selected one. */
    void onSelectedChanged(boolean selected);
}
