/*
 * Lays out one title per adapter item in a horizontal row and stacks the adapter's indicator view
 * above that row. Each change notice from the adapter rebuilds both the titles and the indicator.
 * Selection goes to every title and scrolling only to the indicator, and every layout pass hands
 * the indicator fresh cell edges. Adjust mode is read only while rebuilding, so set it before
 * setAdapter.
 */
package com.yd.jzzzqt.widge.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.yd.jzzzqt.widge.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.yd.jzzzqt.widge.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.yd.jzzzqt.widge.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A row of titles from the adapter, with the adapter's indicator drawn over it.
 */
public class CommonNavigator extends FrameLayout {
    private final LinearLayout titleContainer;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean adjustMode;
    private int selectedIndex;

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** In adjust mode every title gets an equal share of the width. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                rebuild();
            }
        });
        rebuild();
    }

    private void rebuild() {
        titleContainer.removeAllViews();
        if (indicator != null) {
            // The old indicator is removed before the adapter is asked for a new one, so a rebuild
            // does not leave two indicators drawn.
            removeView((View) indicator);
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            // Adjust mode gives each title width 0 and weight 1, so 4 titles in a 400 px row get
            // 100 px each; otherwise each title takes its own content width.
            titleContainer.addView(title, adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            // Added after the title container, so it is drawn above the titles.
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Reapplies the kept selection to the new titles; an index past the new count matches no
        // title, so all of them show as unselected.
        onPageSelected(selectedIndex);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        selectedIndex = position;
        // Every child must be an IPagerTitleView for this cast; all of them come from
        // adapter.getTitleView.
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            ((IPagerTitleView) titleContainer.getChildAt(i)).onSelectedChanged(i == position);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator != null) {
            // The container and the indicator both fill this view, so cell edges need no shift.
            int count = titleContainer.getChildCount();
            int[] lefts = new int[count];
            int[] rights = new int[count];
            for (int i = 0; i < count; i++) {
                lefts[i] = titleContainer.getChildAt(i).getLeft();
                rights[i] = titleContainer.getChildAt(i).getRight();
            }
            // The edges are read after super.onLayout has placed the titles, so they are the
            // current cell bounds; each pass builds new arrays.
            indicator.onPositionDataProvide(lefts, rights);
        }
    }
}
