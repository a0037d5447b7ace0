package com.yd.jzzzqt.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageUtil {

    /** Loads url into view, cached in memory only (no disk cache). */
    public static void loadImageMemory(Context context, String url, ImageView view) {
        Glide.with(context).load(url)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(view);
    }
}
