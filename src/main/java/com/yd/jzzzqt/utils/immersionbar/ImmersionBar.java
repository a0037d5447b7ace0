/*
 * Builder that records the dark-font choice and applies it to the window only when init is called,
 * so statusBarDarkFont must come before init. init always clears the light-status-bar flag first,
 * so calling it with dark font off drops dark icons set earlier.
 */
package com.yd.jzzzqt.utils.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sets an activity's status bar: with dark font on, a white bar with dark icons.
 */
public class ImmersionBar {
    private final Activity activity;
    private boolean darkFont;
    private float darkenAlpha;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** darkenAlpha: below API 23 (no dark icons) the white bar is darkened by this much instead. */
    public ImmersionBar statusBarDarkFont(boolean darkFont, float darkenAlpha) {
        this.darkFont = darkFont;
        this.darkenAlpha = darkenAlpha;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (darkFont) {
            // Translucent status must be off and system bar backgrounds on, or setStatusBarColor
            // has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= 23) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                window.setStatusBarColor(Color.WHITE);
            } else {
                // e.g. darkenAlpha 0.2 gives round(255 × 0.8) = 204, an equal-channel light grey.
                int grey = Math.round(255 * (1 - darkenAlpha));
                window.setStatusBarColor(Color.rgb(grey, grey, grey));
            }
        }
        decor.setSystemUiVisibility(flags);
    }
}
