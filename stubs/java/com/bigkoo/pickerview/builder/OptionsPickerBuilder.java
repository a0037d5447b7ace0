// Stand-in for Android-PickerView (com.bigkoo.pickerview): builder of a one-level option picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/** Collects the picker's settings. The fields are read by OptionsPickerView. */
public class OptionsPickerBuilder {

    public final Context context;
    public final OnOptionsSelectListener listener;
    public String title = "";
    /** Text sizes in sp: subCalSize for cancel/confirm, contentTextSize for the options. */
    public int subCalSize = 17;
    public int contentTextSize = 18;
    public int textColorCenter = Color.BLACK;
    public int cancelColor = Color.BLUE;
    public int submitColor = Color.BLUE;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setSubCalSize(int size) {
        subCalSize = size;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        title = text;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        contentTextSize = size;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        textColorCenter = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    /**
     * The view keeps this builder and reads its fields only when show() runs, so setters called
     * after build() still apply here, unlike the library, which lays its views out when built.
     */
    public OptionsPickerView build() {
        return new OptionsPickerView(this);
    }
}
