/*
 * Hosts one CommonNavigator as its only child and relays the pager's scroll and selection events
 * to it. Events that arrive before setNavigator runs are dropped by the null checks.
 */
package com.yd.jzzzqt.widge.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yd.jzzzqt.widge.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Tab strip placed in layouts. It shows a navigator and passes page events on to it.
 */
public class MagicIndicator extends FrameLayout {
    private CommonNavigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        this.navigator = navigator;
        // Clearing first stops a second setNavigator call from leaving the old navigator stacked
        // under the new one.
        removeAllViews();
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Passed on unchanged, and the navigator hands scrolling only to its indicator.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }
}
