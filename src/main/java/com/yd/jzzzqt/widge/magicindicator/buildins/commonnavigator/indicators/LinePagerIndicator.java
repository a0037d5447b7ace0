package com.yd.jzzzqt.widge.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.yd.jzzzqt.widge.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * A line along the bottom edge under the selected title, sliding with the pager's scroll.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the title cell less the X offset on each side. */
    public static final int MODE_MATCH_EDGE = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private float xOffset;
    private float lineHeight;
    private int[] lefts = new int[0];
    private int[] rights = new int[0];
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    /** MODE_MATCH_EDGE is the only mode, so there is nothing to switch. */
    public void setMode(int mode) {
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setColors(int color) {
        paint.setColor(color);
    }

    /** Shapes how the left end moves towards the next cell. */
    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    /** Shapes how the right end moves towards the next cell. */
    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    @Override
    public void onPositionDataProvide(int[] lefts, int[] rights) {
        this.lefts = lefts;
        this.rights = rights;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = lefts.length;
        if (count == 0) {
            return;
        }
        int current = Math.min(position, count - 1);
        int next = Math.min(position + 1, count - 1);
        float left = lefts[current] + (lefts[next] - lefts[current]) * startInterpolator.getInterpolation(positionOffset);
        float right = rights[current] + (rights[next] - rights[current]) * endInterpolator.getInterpolation(positionOffset);
        canvas.drawRect(left + xOffset, getHeight() - lineHeight, right - xOffset, getHeight(), paint);
    }
}
