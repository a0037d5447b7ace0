/*
 * Connects a ViewPager to a MagicIndicator through a page-change listener that relays scroll and
 * selection events, which the indicator then forwards to its navigator.
 */
package com.yd.jzzzqt.widge.magicindicator;

import android.support.v4.view.ViewPager;

public final class ViewPagerHelper {

    /** Makes the indicator follow the pager's page changes and scrolling. */
    public static void bind(final MagicIndicator indicator, ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
        // The listener reports only later changes, so the current page is selected once right away
        // to mark the starting title.
        indicator.onPageSelected(pager.getCurrentItem());
    }
}
