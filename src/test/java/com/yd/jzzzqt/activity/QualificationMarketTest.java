/*
 * Covers the qualification market: a two-page pager of transfer and wanted lists, and the transfer
 * details screen. The pager test scrolls the transfer list to its end until a second-page row
 * appears, checks the wanted page and the tab title, then opens details for id 301. The detail
 * tests load id 301, check texts and six images, and drive the address sheet. Its map options
 * start navigation only when the matching package is installed and otherwise toast a request to
 * install it. For id 999 the address row shows no dialog.
 */
package com.yd.jzzzqt.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.jzzzqt.AppCase;
import com.yd.jzzzqt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QualificationMarketTest extends AppCase {
    @Test
    public void marketPagesListTheirOwnOffersLoadPageTwoAndOpenDetails() throws Exception {
        ConstructionQualificationMarketActivity a = Robolectric.buildActivity(ConstructionQualificationMarketActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.fragment_vp);
        RecyclerView transfers = page(pager, 0);
        RecyclerView wanted = page(pager, 1);
        // Scrolling to the current last row on each check is what asks for more rows, until the
        // second-page row 巢湖建筑公司 is shown.
        waitFor(() -> {
            transfers.scrollToPosition(transfers.getAdapter().getItemCount() - 1);
            return texts(transfers).contains("巢湖建筑公司\n合肥\n");
        });
        pager.setCurrentItem(1);
        waitFor(() -> texts(wanted).equals("金陵求购方\n芜湖\n紫金求购方\n蚌埠\n"));
        find(a.findViewById(R.id.zz_magic), "资质转让").performClick();
        assertEquals(0, pager.getCurrentItem());
        // Back at the top, the first transfer row is expected to open CapitalDetailsActivity with
        // id 301.
        transfers.scrollToPosition(0);
        waitFor(() -> texts(transfers).startsWith("华建建筑公司\n合肥\n"));
        transfers.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(CapitalDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("301", started.getStringExtra("id"));
    }

    @Test
    public void transferDetailsShowTextsImagesAndTheMapSheetCancels() throws Exception {
        CapitalDetailsActivity a = details();
        assertEquals("马超 13856000001 合肥 转让建筑工程二级", text(a, R.id.ay_capital_contact_tv) + " "
                + text(a, R.id.ay_capital_phone_tv) + " " + text(a, R.id.ay_capital_address_tv) + " " + text(a, R.id.ay_capital_details_tv));
        for (int id : new int[]{R.id.ay_capital_wei_iv, R.id.ay_capital_up_iv, R.id.ay_capital_down_iv,
                R.id.ay_capital_yin_iv, R.id.ay_capital_zi_iv, R.id.ay_capital_safe_iv}) {
            // Each of the six image views is waited on separately until it holds a drawable.
            waitFor(() -> ((ImageView) a.findViewById(id)).getDrawable() != null);
        }
        // Cancel closes the sheet without starting any activity.
        assertNull(choose(a, R.id.ay_ding_cancel_tv));
    }

    @Test
    public void mapSheetNavigatesWithAnInstalledAppElseAsksToInstallIt() throws Exception {
        CapitalDetailsActivity a = details();
        assertNull(choose(a, R.id.ay_ding_gao_tv));
        assertEquals("请安装高德地图", ShadowToast.getTextOfLatestToast());
        assertNull(choose(a, R.id.ay_ding_bai_tv));
        assertEquals("请安装百度地图", ShadowToast.getTextOfLatestToast());
        // Without these packages both options only toast. Once both are registered with the shadow
        // package manager, the same clicks return intents.
        for (String app : new String[]{"com.autonavi.minimap", "com.baidu.BaiduMap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        Intent gaode = choose(a, R.id.ay_ding_gao_tv);
        assertEquals("com.autonavi.minimap", gaode.getPackage());
        // Both intents carry the address 合肥: Gaode's as poiname, Baidu's as destination.
        assertEquals("合肥", gaode.getData().getQueryParameter("poiname"));
        Intent baidu = choose(a, R.id.ay_ding_bai_tv);
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        assertEquals("合肥", baidu.getData().getQueryParameter("destination"));
    }

    @Test
    public void detailsWithoutDataLeaveTheAddressRowInert() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CapitalDetailsActivity.class).putExtra("id", "999");
        CapitalDetailsActivity a = Robolectric.buildActivity(CapitalDetailsActivity.class, intent).setup().get();
        // Waiting for capitalDetialBean to be set shows that the reply for the unknown id was
        // handled.
        waitFor(() -> field(CapitalDetailsActivity.class, "capitalDetialBean").get(a) != null);
        a.findViewById(R.id.ay_capital_address_ll).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static CapitalDetailsActivity details() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CapitalDetailsActivity.class).putExtra("id", "301");
        CapitalDetailsActivity a = Robolectric.buildActivity(CapitalDetailsActivity.class, intent).setup().get();
        waitFor(() -> text(a, R.id.ay_capital_name_tv).equals("华建建筑公司"));
        return a;
    }

    /**
     * Opens the address sheet and clicks one option, expecting the sheet to close. It returns the
     * next started activity, or null when none was started.
     */
    private static Intent choose(CapitalDetailsActivity a, int option) {
        a.findViewById(R.id.ay_capital_address_ll).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(option).performClick();
        assertFalse(sheet.isShowing());
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The fragment returned by getItem(i) must already have a view, or getView() gives null and
     * this throws.
     */
    private static RecyclerView page(ViewPager pager, int i) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.rv_list);
    }

    private static String text(CapitalDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
