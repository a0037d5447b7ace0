/*
 * Presents a bottom-sheet dialog that offers two navigation apps for an address fixed at
 * construction, plus a cancel choice. The constructor builds the dialog at once, and show() places
 * it at the bottom at full screen width. Each app choice first checks with
 * AMapUtil.isInstallByRead that the app's package is installed. If it is not, a toast is shown;
 * otherwise the address goes to the matching AMapUtil launch method. In both cases the dialog then
 * closes. The context must be an Activity, because init casts it to one.
 */
package com.yd.jzzzqt.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.yd.jzzzqt.R;
import com.yd.jzzzqt.advertise.TToast;
import com.yd.jzzzqt.utils.AMapUtil;
import com.yd.jzzzqt.utils.ApplicationUtil;

public class MapChoiceView implements View.OnClickListener {


    private View mView;
    private Context mContext;
    public Dialog dialog;
    /**
     * Destination text passed unchanged to whichever navigation launch is chosen; nothing changes
     * it after construction.
     */
    private String address;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ay_ding_gao_tv:
                if (!AMapUtil.isInstallByRead("com.autonavi.minimap")) {
                    TToast.show(ApplicationUtil.getContext(), "请安装高德地图");
                } else {
                    AMapUtil.goToNaviActivity(mContext, "", address, "", "", "1", "2");
                }
                // The dialog closes whether or not the app was found, so the user has to reopen
                // the sheet to try the other app.
                dismiss();
                break;
            case R.id.ay_ding_bai_tv:
                if (!AMapUtil.isInstallByRead("com.baidu.BaiduMap")) {
                    TToast.show(ApplicationUtil.getContext(), "请安装百度地图");
                } else {
                    AMapUtil.invokeNavi2(mContext, "", "", address);
                }
                dismiss();
                break;
            case R.id.ay_ding_cancel_tv:
                dismiss();
                break;
        }
    }

    public MapChoiceView(Context context,String address) {
        this.mContext = context;
        this.address = address;
        init();
    }


    private void init() {
        // The constructor has already run this, so later calls from show() reuse the same dialog
        // and listeners.
        if (dialog == null || mView == null) {
            dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            mView = inflater.inflate(R.layout.map_item_layout, null);
            dialog.setContentView(mView);
            mView.findViewById(R.id.ay_ding_gao_tv).setOnClickListener(this);
            mView.findViewById(R.id.ay_ding_bai_tv).setOnClickListener(this);
            mView.findViewById(R.id.ay_ding_cancel_tv).setOnClickListener(this);

        }
    }


    /**
     * 显示dialog
     */
    public void show() {
        init();
        // Layout is applied after show(): full screen width, so a 1080 px screen gives 1080 px,
        // and wrap-content height.
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = mContext.getResources().getDisplayMetrics().widthPixels * 1;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * 取消Dialog
     */
    private void dismiss() {
        // Exceptions from dismissing are printed rather than passed out of onClick.
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
