package com.yd.jzzzqt.advertise;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/** Loads the ads whose code ids MainActivity saved in the "adConfig" preferences. */
public class TTAdManagerHolder {

    /** The loaded reward video, or null when none is held. It is used up once closed. */
    public static TTRewardVideoAd mttRewardVideoAd;

    /**
     * Loads the ad saved under key: type 1 puts a banner into container, type 2 loads a reward
     * video into mttRewardVideoAd. Nothing happens when no code id is saved. onClose (may be null)
     * is told when the reward video closes.
     */
    public static void adShow(Context context, int type, FrameLayout container,
                              final DialogInterface.OnDismissListener onClose, String key) {
        String codeId = context.getSharedPreferences("adConfig", Context.MODE_PRIVATE).getString(key, null);
        if (TextUtils.isEmpty(codeId)) return;
        TTAdNative adNative = new TTAdNative(context);
        if (type == 1) {
            container.removeAllViews();
            container.addView(adNative.loadBanner(codeId));
        } else if (type == 2) {
            TTRewardVideoAd ad = adNative.loadRewardVideo(codeId);
            ad.setOnCloseListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mttRewardVideoAd = null;
                    if (onClose != null) onClose.onDismiss(dialog);
                }
            });
            mttRewardVideoAd = ad;
        }
    }
}
