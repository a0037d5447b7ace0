/*
 * Base for portrait-only activities. onCreate locks the orientation, inflates the layout the
 * subclass names, creates one progress HUD, and then calls the beforeSetView hook. Subclasses show
 * and hide that shared HUD through showProgress and closeProgress, and onDestroy dismisses it so
 * it does not outlive the activity.
 */
package com.yd.jzzzqt.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.yd.jzzzqt.utils.progressutil.KProgressHUD;

public abstract class BaseActivity extends FragmentActivity {
    private KProgressHUD hud;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Requested before super.onCreate and before any layout is inflated.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
        super.onCreate(savedInstanceState);
        // Zero is not a valid resource id, so a subclass that returns it stops creation with an
        // exception.
        if (getContentViewLayoutID() == 0) {
            throw new IllegalArgumentException(
                    "You must return a right contentView layout resource Id");
        } else {
            this.setContentView(getContentViewLayoutID());
        }
        initProgress();
        // The hook runs only after the layout is set and the HUD exists, so a subclass can find
        // views and show progress inside it.
        beforeSetView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * 吐丝
     *
     * @param msg
     */
    protected void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void toastLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeProgress();
    }

    private void initProgress() {
        hud = KProgressHUD.create(this);
    }

    public void showProgress() {
        if (hud == null) {
            hud = KProgressHUD.create(this);
        }
        // If the HUD is already up, nothing changes, not even the label: showProgress("A")
        // followed by showProgress("B") keeps showing "A".
        if (!hud.isShowing()) {
            hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDimAmount(0.5f)
                    .setLabel("正在加载...")
                    .show();
        }
    }

    public void showProgress(String message) {
        if (hud == null) {
            hud = KProgressHUD.create(this);
        }
        if (!hud.isShowing()) {
            hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDimAmount(0.5f)
                    .setLabel(message)
                    .show();
        }
    }

    /**
     * Does nothing when no HUD exists or it is already hidden, so calling it again has no effect.
     */
    public void closeProgress() {
        if (hud != null) {
            if (hud.isShowing()) {
                hud.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void beforeSetView() {

    }

    protected abstract int getContentViewLayoutID();
}
