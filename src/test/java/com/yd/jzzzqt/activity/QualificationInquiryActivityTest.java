/*
 * Checks the qualification inquiry screen's two pickers, the total category and a type within it.
 * Picking a category reloads the types and switches the shown type and its rows, and picking a
 * type replaces the rows. An empty type list must open a picker that has no confirm button.
 */
package com.yd.jzzzqt.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.jzzzqt.AppCase;
import com.yd.jzzzqt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class QualificationInquiryActivityTest extends AppCase {
    @Test
    public void pickersReloadTypesAndShowTheChosenTypesRows() throws Exception {
        QualificationInquiryActivity a = Robolectric.buildActivity(QualificationInquiryActivity.class).setup().get();
        View rows = a.findViewById(R.id.rv_list);
        waitFor(() -> texts(rows).equals("注册建造师    12人\n中级职称人员    15人\n现场管理人员    30人\n"));
        assertEquals("建筑工程总承包二级", text(a, R.id.ay_select_type_tv));

        pick(a, R.id.ay_select_total_tv, "专业承包");
        waitFor(() -> text(a, R.id.ay_select_type_tv).equals("地基基础专业承包二级")
                && texts(rows).equals("注册建造师    12人\n中级职称人员    15人\n"));
        assertEquals("专业承包", text(a, R.id.ay_select_total_tv));

        pick(a, R.id.ay_select_type_tv, "装修装饰专业承包二级");
        waitFor(() -> texts(rows).endsWith("现场管理人员    30人\n"));
        assertEquals("装修装饰专业承包二级", text(a, R.id.ay_select_type_tv));
    }

    @Test
    public void anEmptyTypeListOpensNoPicker() throws Exception {
        QualificationInquiryActivity a = Robolectric.buildActivity(QualificationInquiryActivity.class).setup().get();
        waitFor(() -> a.comQualityLocalListBean != null);
        // serve is called only after the first load has set comQualityLocalListBean, so the empty
        // reply answers the category change and not the start-up fetch.
        serve("{\"code\":101,\"data\":[]}");
        pick(a, R.id.ay_select_total_tv, "专业承包");
        waitFor(() -> a.comQualityLocalListBean.getData().isEmpty());
        a.findViewById(R.id.ay_select_type_tv).performClick();
        assertNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    /**
     * Opens the dialog behind a view, clicks the option found by its text, then clicks 确定 in the
     * same dialog.
     */
    private static void pick(QualificationInquiryActivity a, int id, String option) {
        a.findViewById(id).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(picker, option).performClick();
        find(picker, "确定").performClick();
    }

    private static String text(QualificationInquiryActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
