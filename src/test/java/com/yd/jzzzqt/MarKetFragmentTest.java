/*
 * Robolectric tests of the market tab against the backend that AppCase starts. They cover paging,
 * refresh, opening a company, the city picker, the drawer's tag filters and the retry of a failed
 * later page. open switches to the tab and waits for the first data. Every wait compares ids, the
 * adapter's company ids as one string, with the expected result of a query, and get reads private
 * fragment fields by reflection.
 */
package com.yd.jzzzqt;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yd.jzzzqt.activity.RingDetailsActivity;
import com.yd.jzzzqt.bean.MarketListBean;
import com.yd.jzzzqt.fragment.MarKetFragment;
import com.yd.jzzzqt.widge.smartrefresh.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MarKetFragmentTest extends AppCase {
    /**
     * The ids of the unfiltered first page, ten rows; scrolling to its end appends 211 as the next
     * page.
     */
    private static final String PAGE1 = "201 202 203 204 205 206 207 208 209 210";
    private MarKetFragment fragment;
    private View root;

    @Test
    public void listsPagesRefreshesAndOpensCompanies() throws Exception {
        open();
        RecyclerView rv = root.findViewById(R.id.rv_list);
        assertEquals("华建建设公司\n合肥华建路1号\n注册资金: 1000万\n", texts(rv.findViewHolderForAdapterPosition(0).itemView));
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(RingDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Row 1 holds company 202, so its id is passed to the details screen as the "id" extra.
        assertEquals("202", next.getStringExtra("id"));
        rv.scrollToPosition(9);
        // Reaching row 9, the last row of page one, asks for the next page.
        waitFor(() -> ids().equals(PAGE1 + " 211"));
        rv.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        ((SmartRefreshLayout) root.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        // A refresh replaces the list with page one, which drops the appended 211.
        waitFor(() -> ids().equals(PAGE1));
    }

    @Test
    public void cityPickerCancelsOrReloadsForPickedCity() throws Exception {
        open();
        Dialog d = picker();
        RecyclerView cities = d.findViewById(R.id.ay_choose_list_lv);
        assertEquals(7, cities.getAdapter().getItemCount());
        assertTrue(texts(cities).startsWith("安徽省\n合肥\n芜湖\n蚌埠\n"));
        // Cancel must close the picker without changing anything, so a fresh picker is opened for
        // the pick.
        d.findViewById(R.id.ay_choose_cancel_tv).performClick();
        assertFalse(d.isShowing());
        d = picker();
        ((RecyclerView) d.findViewById(R.id.ay_choose_list_lv)).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertFalse(d.isShowing());
        // The picked row's text replaces the area label, and the list reloads filtered by that
        // city to three ids.
        assertEquals("芜湖", ((TextView) root.findViewById(R.id.ay_form_area_tv)).getText().toString());
        waitFor(() -> ids().equals("204 205 211"));
    }

    @Test
    public void drawerListsTagsTogglesThemAndSubmitsTicked() throws Exception {
        open();
        DrawerLayout drawerLayout = root.findViewById(R.id.drawer_layout);
        View drawer = root.findViewById(R.id.drawLLView);
        // Each click on tv_click toggles the drawer: open, closed, then open again.
        click(R.id.tv_click);
        assertTrue(drawerLayout.isDrawerOpen(drawer));
        click(R.id.tv_click);
        assertFalse(drawerLayout.isDrawerOpen(drawer));
        click(R.id.tv_click);
        // The drawer lists two groups, each made of a header followed by four tags.
        assertEquals("施工总承包\n建筑工程一级\n建筑工程二级\n市政公用一级\n市政公用二级\n"
                + "专业承包\n地基基础一级\n地基基础二级\n装修装饰一级\n装修装饰二级\n", texts(root.findViewById(R.id.right_list_rv)));
        // The tags sit in a two-column grid: tags 0 and 1 share a row, and tag 2 starts the next
        // one.
        assertEquals(2, ((GridLayoutManager) group(1).getLayoutManager()).getSpanCount());
        assertEquals(tag(1, 0).getTop(), tag(1, 1).getTop());
        assertTrue(tag(1, 2).getTop() > tag(1, 0).getTop());
        // Ticking, unticking and ticking again checks that every click flips the tag's look; the
        // tag ends up ticked.
        toggle(0, 0, true);
        toggle(0, 0, false);
        toggle(0, 0, true);
        // Submitting closes the drawer and reloads with the ticked tag, which gives four ids.
        click(R.id.ay_screen_commit_tv);
        assertFalse(drawerLayout.isDrawerOpen(drawer));
        waitFor(() -> ids().equals("201 204 207 211"));
    }

    @Test
    public void submitJoinsTickedTagsAndResetClearsThem() throws Exception {
        open();
        click(R.id.tv_click);
        toggle(0, 0, true);
        toggle(1, 3, true);
        click(R.id.ay_screen_commit_tv);
        // Ticked tags are sent as the comma-joined strings cid and child, and both are checked
        // exactly for this pair of tags.
        assertEquals("1,4 1,2", get("cid") + " " + get("child"));
        waitFor(() -> ids().equals("201 204 206 207 211"));
        click(R.id.ay_screen_again_tv);
        // Reset empties both strings, unticks all eight tags and reloads the unfiltered first
        // page.
        assertEquals(" ", get("cid") + " " + get("child"));
        for (int i = 0; i < 8; i++) {
            assertLook(tag(i / 4, i % 4), false);
        }
        waitFor(() -> ids().equals(PAGE1));
    }

    @Test
    public void aLaterPageThatFailsIsAskedForAgain() throws Exception {
        open();
        RecyclerView rv = root.findViewById(R.id.rv_list);
        // From here on, every call's connection is dropped unanswered, so binding the last row
        // again asks for page two and that request fails.
        serve(null);
        retryLastRow(rv);
        // After the failure, page must still be 1 and loading must be cleared, so the adapter is
        // free to ask again.
        waitFor(() -> hits > 0 && (int) get("page") == 1 && !loading(rv));
        // With the backend restored, binding the last row again must now append page two.
        useBackend();
        retryLastRow(rv);
        waitFor(() -> ids().equals(PAGE1 + " 211"));
    }

    private void open() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tabClassify).performClick();
        shadowOf(getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MarKetFragment) {
                fragment = (MarKetFragment) f;
            }
        }
        root = fragment.getView();
        RecyclerView tags = root.findViewById(R.id.right_list_rv);
        // Waits for page one, the filter data in classFyBean and both tag groups.
        waitFor(() -> ids().equals(PAGE1) && get("classFyBean") != null && tags.getAdapter().getItemCount() == 2);
        // init asks for page 1 twice; let the second reply land before a filter, or it wins.
        for (int i = 0; i < 25; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private String ids() {
        StringBuilder s = new StringBuilder();
        RecyclerView rv = root.findViewById(R.id.rv_list);
        // Each id is written with a leading space and the result is trimmed, giving for example
        // "204 205 211"; an empty list gives an empty string.
        for (MarketListBean.DataBean.ListBean b : ((MarKetFragment.MarketAdepter) rv.getAdapter()).getData()) {
            s.append(' ').append(b.getId());
        }
        return s.toString().trim();
    }

    private Object get(String name) throws Exception {
        return field(MarKetFragment.class, name).get(fragment);
    }

    private void click(int id) {
        root.findViewById(id).performClick();
        // Advancing the looper by one second runs the click's posted and delayed work.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric draws no frames; the drawer's slide settles where a frame would call this.
        root.computeScroll();
        shadowOf(getMainLooper()).idle();
    }

    private Dialog picker() {
        click(R.id.ay_form_area_ll);
        return ShadowDialog.getLatestDialog();
    }

    private RecyclerView group(int g) {
        RecyclerView groups = root.findViewById(R.id.right_list_rv);
        // Each group row holds its own RecyclerView of tags.
        return groups.findViewHolderForAdapterPosition(g).itemView.findViewById(R.id.lable_recycle);
    }

    private TextView tag(int g, int t) {
        return (TextView) group(g).findViewHolderForAdapterPosition(t).itemView.findViewById(R.id.tv_title);
    }

    private void toggle(int g, int t, boolean ticked) {
        tag(g, t).performClick();
        shadowOf(getMainLooper()).idle();
        assertLook(tag(g, t), ticked);
    }

    private void assertLook(TextView tag, boolean ticked) {
        // A ticked tag has white text on new_click_bg and an unticked one has #9b9aa6 text on
        // new_recommend_bg. Backgrounds are compared by constant state because getDrawable returns
        // a new instance on each call.
        assertEquals(Color.parseColor(ticked ? "#ffffff" : "#9b9aa6"), tag.getCurrentTextColor());
        assertEquals(tag.getResources().getDrawable(ticked ? R.drawable.new_click_bg : R.drawable.new_recommend_bg, null)
                .getConstantState(), tag.getBackground().getConstantState());
    }
}
