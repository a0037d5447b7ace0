package com.yd.jzzzqt.advertise;

import android.content.Context;
import android.widget.Toast;

public class TToast {

    /** Shows msg in a short toast. */
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
