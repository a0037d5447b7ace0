// Stand-in for Android-PickerView (com.bigkoo.pickerview): told the chosen option on confirm.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /** options1 is the chosen index; options2 and options3 are always 0 here. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
