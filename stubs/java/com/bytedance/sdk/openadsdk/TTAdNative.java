// Stand-in for the bytedance ad SDK (openadsdk): loads placeholder ads for a code id, offline.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTAdNative {

    private final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    /** A banner: the word 广告 on a solid background. */
    public View loadBanner(String codeId) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 40, 0, 40);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.GRAY);
        return view;
    }

    public TTRewardVideoAd loadRewardVideo(String codeId) {
        return new TTRewardVideoAd();
    }
}
