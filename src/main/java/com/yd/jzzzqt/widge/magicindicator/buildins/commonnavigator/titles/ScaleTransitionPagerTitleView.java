/*
 * A centred title cell that, on every selection change, switches between two text colours and
 * scales itself to 110% or back to 100%.
 */
package com.yd.jzzzqt.widge.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.yd.jzzzqt.widge.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A centred title that takes the selected colour and grows a little while selected.
 */
public class ScaleTransitionPagerTitleView extends TextView implements IPagerTitleView {
    private static final float SELECTED_SCALE = 1.1f;
    /**
     * Both colours stay 0, which is fully transparent, until they are set, so set them before the
     * navigator first selects a page.
     */
    private int normalColor;
    private int selectedColor;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelectedChanged(boolean selected) {
        setTextColor(selected ? selectedColor : normalColor);
        // The scale applies around the view's pivot, which is its centre by default, so the text
        // grows in place without changing the cell's layout width.
        float scale = selected ? SELECTED_SCALE : 1f;
        setScaleX(scale);
        setScaleY(scale);
    }
}
