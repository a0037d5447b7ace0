/*
 * Base for fragments that inflate a subclass layout, pass the view to init, and share one progress
 * HUD. Each show schedules an automatic dismiss after 15 seconds on the fragment's Handler. Each
 * close posts a dismiss 200 ms later, and a show in between clears it. onDestroyView drops every
 * pending Handler message and dismisses the HUD, so no timed callback fires after the view is
 * gone.
 */
package com.yd.jzzzqt.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.yd.jzzzqt.utils.progressutil.KProgressHUD;

public abstract class BaseFragment extends Fragment {
    private KProgressHUD hud;
    /**
     * Created together with the fragment, so it posts to the Looper of the thread that constructs
     * the fragment. Every timed dismiss goes through it.
     */
    private Handler handler = new Handler();
    public Context mContext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // mContext is the host activity and stays null until the first view is created. The toast
        // helper and the HUD both use it.
        mContext = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs before initProgress. A subclass that shows progress inside init therefore gets
        // its HUD created by the show method.
        init(view);
        initProgress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending callback, both the delayed close and the 15-second
        // dismiss.
        handler.removeCallbacksAndMessages(null);
        if (hud != null) {
            hud.dismiss();
        }
    }

    private void initProgress() {
        if (hud == null) {
            hud = KProgressHUD.create(mContext);
        }
    }

    public void showFragmentTextProgress() {
        if (hud == null) {
            hud = KProgressHUD.create(mContext);
        }
        if (!hud.isShowing()) {
            hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDimAmount(0.5f)
                    .setLabel("正在加载...")
                    .show();
        }
        // Each show cancels a pending close and restarts the timed dismiss.
        scheduleDismiss();
    }

    public void showFragmentProgress(String message) {
        if (hud == null) {
            hud = KProgressHUD.create(mContext);
        }
        if (!hud.isShowing()) {
            hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDimAmount(0.5f)
                    .setLabel(message)
                    .show();
        }
        scheduleDismiss();
    }

    public void closeFragmentProgress() {
        // The dismiss waits 200 ms. A show call inside that window cancels it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hud != null) {
                    if (hud.isShowing()) {
                        hud.dismiss();
                    }
                }
            }
        }, 200);
    }

    // Hides the progress dialog after 15 seconds at the latest
    private void scheduleDismiss() {
        // Clearing all callbacks first leaves at most one timed dismiss pending. For example,
        // shows at 0 s and at 10 s lead to a dismiss at 25 s, not at 15 s.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        }, 15000);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void toast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 获取布局id
     *
     * @return 返回布局id
     */
    public abstract int getLayoutId();

    /**
     * 初始化控件
     *
     * @param view
     */
    public abstract void init(View view);
}
