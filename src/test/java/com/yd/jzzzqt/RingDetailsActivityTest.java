/*
 * Opens the ring details screen for id 201 and checks every text under the about list's parent:
 * company fields, a contact block and two qualification rows, each row ending in a blank line. The
 * phone view is expected to be visible in the contact section but hidden in both about rows.
 */
package com.yd.jzzzqt;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.yd.jzzzqt.activity.RingDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class RingDetailsActivityTest extends AppCase {
    @Test
    public void showsCompanyContactsAndQualifications() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingDetailsActivity.class).putExtra("id", "201");
        Activity a = Robolectric.buildActivity(RingDetailsActivity.class, intent).setup().get();
        ListView about = a.findViewById(R.id.ay_ring_about_lv);
        // The row checks below need both qualification rows laid out, so the wait is for exactly
        // two children.
        waitFor(() -> about.getChildCount() == 2);
        assertEquals("华建建设公司\n1000万\n合肥华建路1号\nAAA信用\n黄山杯\n项目10项\n资质齐全\n"
                        + "地址: 合肥\n姓名: 张伟\n电话: 13955100001\n"
                        + "资质: 建筑工程\n等级: 一级\n\n资质: 地基基础\n等级: 一级\n\n",
                texts((View) about.getParent()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ay_ring_contact_lv).findViewById(R.id.mPhoneTv).getVisibility());
        for (int i = 0; i < 2; i++) {
            assertEquals(View.GONE, about.getChildAt(i).findViewById(R.id.mPhoneTv).getVisibility());
        }
    }
}
