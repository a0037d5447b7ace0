/*
 * Shows a centered dialog with play, cancel and close controls. The dialog is built lazily on the
 * first show() or dismiss() rather than in the constructor. Cancel and close dismiss it, while
 * play only notifies the registered CallBack and leaves dismissing to the caller.
 */
package com.yd.jzzzqt.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.yd.jzzzqt.R;

public class VideoView implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog;
    private View mView;
    /**
     * Optional; when none is set, the play control does nothing.
     */
    public CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }


    public VideoView(Context context) {
        this.mContext = context;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cance_tv || id == R.id.close) {
            this.dismiss();
        } else if (id == R.id.play_tv) {
            // The dialog stays open after play; the callback must call dismiss() if it should
            // close.
            if (callBack != null) {
                callBack.callBack();
            }
        }
    }


    private void init() {
        if (this.mDialog == null || this.mView == null) {
            this.mDialog = new Dialog(this.mContext, R.style.ActionSheetDialogStyle);
            // Here the inflater comes from LayoutInflater.from, so inflation does not require the
            // context to be an Activity.
            this.mView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_center, null);
            this.mDialog.setContentView(this.mView);
            this.mView.findViewById(R.id.cance_tv).setOnClickListener(this);
            this.mView.findViewById(R.id.play_tv).setOnClickListener(this);
            this.mView.findViewById(R.id.close).setOnClickListener(this);
        }
    }

    public void show() {
        this.init();
        this.mDialog.show();
        Window dialogWindow = this.mDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.DialogOutAndInStyle1);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 70% of the screen width, e.g. 1080 px gives 756 px.
            lp.width = (int) (this.mContext.getResources().getDisplayMetrics().widthPixels * 0.7);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }

    }

    public void dismiss() {
        // Calls init first so that mDialog is not null here; dismissing before any show() builds
        // the dialog and then dismisses it without it ever appearing.
        this.init();
        this.mDialog.dismiss();
    }

    public interface CallBack {

        void callBack();

    }
}
