/*
 * Drives the qualification form: an address chosen from a city picker dialog, three text inputs
 * and a commit button. FIELDS holds the four inputs in screen order, and the blank-field test
 * relies on that order to match each index to its message. A submit is expected to show a dialog
 * that is gone after 400 ms of main-looper time, then a success toast, and then the activity
 * finishes. A failed city reply must leave the address click without any picker.
 */
package com.yd.jzzzqt.activity;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.yd.jzzzqt.AppCase;
import com.yd.jzzzqt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QualificationForActivityTest extends AppCase {
    private static final int[] FIELDS = {R.id.address_tv, R.id.input_phone_style_et, R.id.input_money_et, R.id.input_require_et};

    @Test
    public void pickedAddressAndFilledFormSubmitsAndCloses() throws Exception {
        QualificationForActivity a = Robolectric.buildActivity(QualificationForActivity.class).setup().get();
        // The click happens only while no dialog exists, so evaluating the condition again never
        // opens a second picker.
        waitFor(() -> {
            if (ShadowDialog.getLatestDialog() == null) {
                a.findViewById(R.id.address_tv).performClick();
            }
            return ShadowDialog.getLatestDialog() != null;
        });
        Dialog cities = ShadowDialog.getLatestDialog();
        RecyclerView list = cities.findViewById(R.id.ay_choose_list_lv);
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        // Position 2 of the city list is expected to be 芜湖; choosing it fills the address and
        // closes the picker.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("芜湖", field(a, 0).getText().toString());
        assertFalse(cities.isShowing());
        for (int i = 1; i < FIELDS.length; i++) {
            field(a, i).setText("100");
        }
        a.findViewById(R.id.tv_commit).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Only after the main looper is advanced 400 ms may the dialog be closed and the toast
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void firstBlankFieldInScreenOrderIsReported() {
        QualificationForActivity a = Robolectric.buildActivity(QualificationForActivity.class).setup().get();
        String[] messages = {"地址不能为空", "手机号不能为空", "金额不能为空", "要求不能为空"};
        for (int i = 0; i < FIELDS.length; i++) {
            // Each pass blanks field i with spaces, so whitespace-only input must count as empty.
            // The later fields are still empty, so the message proves that the first blank field
            // in order is reported. Setting "1" afterwards moves the next pass on to field i+1.
            field(a, i).setText("  ");
            a.findViewById(R.id.tv_commit).performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            field(a, i).setText("1");
        }
    }

    @Test
    public void citiesWithoutDataOpenNoPicker() throws Exception {
        serve("{\"code\":102,\"msg\":\"服务器繁忙\"}");
        QualificationForActivity a = Robolectric.buildActivity(QualificationForActivity.class).setup().get();
        // Waiting for classFyBean to be set shows that the failed city reply was handled before
        // the click.
        waitFor(() -> field(QualificationForActivity.class, "classFyBean").get(a) != null);
        a.findViewById(R.id.address_tv).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static TextView field(QualificationForActivity a, int i) {
        return a.findViewById(FIELDS[i]);
    }
}
