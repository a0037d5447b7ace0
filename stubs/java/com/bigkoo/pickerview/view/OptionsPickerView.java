// Stand-in for Android-PickerView (com.bigkoo.pickerview): a bottom dialog listing the options.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Title with cancel and confirm above a list of options. Tapping an option chooses it (shown in
 * the centre colour); confirm reports the chosen index, option 0 unless another was tapped.
 */
public class OptionsPickerView {

    private final OptionsPickerBuilder b;
    private List<String> options = new ArrayList<>();
    private final List<TextView> rows = new ArrayList<>();
    private int chosen;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        b = builder;
    }

    public void setPicker(List<String> options) {
        this.options = options;
    }

    /**
     * Each call builds a new Dialog pinned to the bottom, with tappable text rows where the
     * library shows a scrolling wheel; choose(0) marks the first option on every show.
     */
    public void show() {
        final Dialog dialog = new Dialog(b.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(b.context);
        // The cancel and confirm labels are fixed here, while the library's builder can set them
        // with setCancelText and setSubmitText.
        TextView cancel = text("取消", b.cancelColor, b.subCalSize);
        TextView title = text(b.title, Color.BLACK, b.subCalSize);
        TextView submit = text("确定", b.submitColor, b.subCalSize);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout list = new LinearLayout(b.context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < options.size(); i++) {
            final int index = i;
            TextView row = text(options.get(i), 0, b.contentTextSize);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(index);
                }
            });
            rows.add(row);
            list.addView(row);
        }
        choose(0);
        ScrollView scroll = new ScrollView(b.context);
        scroll.addView(list);
        root.addView(scroll);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.listener.onOptionsSelect(chosen, 0, 0, v);
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private void choose(int index) {
        chosen = index;
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).setTextColor(i == index ? b.textColorCenter : Color.GRAY);
        }
    }

    private TextView text(String s, int color, int sizeSp) {
        TextView view = new TextView(b.context);
        view.setText(s);
        view.setTextColor(color);
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(30, 24, 30, 24);
        return view;
    }
}
