/*
 * Html.fromHtml calls getDrawable for each img tag and draws whatever comes back. This returns an
 * empty LevelListDrawable at once and fills it later from Glide's callback. The wrapper's bounds
 * start at zero, so the picture takes no space until the callback sets bounds and re-sets the
 * text.
 */
package com.yd.jzzzqt.utils.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Html.ImageGetter that loads each picture with Glide into an empty placeholder drawable. When the
 * picture arrives it is scaled to the TextView's width and the text is laid out again.
 */
public class GlideImageGeter implements Html.ImageGetter {

    private final Context context;
    private final TextView textView;

    public GlideImageGeter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable wrapper = new LevelListDrawable();
        Glide.with(context).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (width <= 0) width = bitmap.getWidth();
                // Keeps the aspect ratio: e.g. an 800×600 bitmap in a 400 px wide text area gets
                // height 600·400/800 = 300.
                int height = bitmap.getHeight() * width / bitmap.getWidth();
                Drawable picture = new BitmapDrawable(context.getResources(), bitmap);
                picture.setBounds(0, 0, width, height);
                // Level 1 selects the picture; at level 0 the wrapper has no matching child and
                // draws nothing.
                wrapper.addLevel(1, 1, picture);
                wrapper.setBounds(0, 0, width, height);
                wrapper.setLevel(1);
                // Re-setting the same text makes the TextView lay out its image spans again with
                // the new bounds.
                textView.setText(textView.getText());
            }
        });
        return wrapper;
    }
}
