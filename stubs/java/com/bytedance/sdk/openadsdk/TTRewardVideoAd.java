// Stand-in for the bytedance ad SDK (openadsdk): a reward video shown as a plain closable dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TTRewardVideoAd {

    private DialogInterface.OnDismissListener onClose;

    /** Told when the shown video is closed. */
    public void setOnCloseListener(DialogInterface.OnDismissListener onClose) {
        this.onClose = onClose;
    }

    /** Shows the video: a dialog with the text 视频广告 and a 关闭 button. */
    public void showRewardVideoAd(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setText("视频广告");
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(text);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(onClose);
        dialog.show();
    }
}
