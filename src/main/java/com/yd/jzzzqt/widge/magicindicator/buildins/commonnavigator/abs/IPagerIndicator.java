package com.yd.jzzzqt.widge.magicindicator.buildins.commonnavigator.abs;

/**
 * The mark drawn under the titles of the CommonNavigator; the implementation must be a View
 * covering the navigator.
 */
public interface IPagerIndicator {

    /** Gives the left and right edge of every title cell, in the indicator's coordinates. */
    void onPositionDataProvide(int[] lefts, int[] rights);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
