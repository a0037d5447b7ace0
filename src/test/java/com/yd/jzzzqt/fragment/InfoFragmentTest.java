/*
 * Tests the home screen's bid and award lists, each an InfoFragment in a two-page pager under a
 * title indicator. home() builds MainActivity and stores the pager. list() then takes one tab's
 * fragment, waits for its row count and records the fragment in info, which page() reads by
 * reflection, so tests call them in that order. Rows are read after scrolling them into view, and
 * pull() calls the refresh listener directly. The cases cover titles, row clicks, paging to an
 * empty page, error replies, retries and a rebuilt home view.
 */
package com.yd.jzzzqt.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yd.jzzzqt.AppCase;
import com.yd.jzzzqt.MainActivity;
import com.yd.jzzzqt.R;
import com.yd.jzzzqt.activity.PurchaseDetailsActivity;
import com.yd.jzzzqt.widge.baserecyclerviewhelper.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class InfoFragmentTest extends AppCase {
    /**
     * Text color expected for the title of the current page.
     */
    private static final String SELECTED = "#f3745c";
    private MainActivity activity;
    private ViewPager pager;
    private InfoFragment info;

    private View home() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = activity.getSupportFragmentManager().getFragments().get(0).getView();
        pager = home.findViewById(R.id.fragment_vp);
        return home;
    }

    /**
     * Sets info as a side effect, so page() reports the tab fetched last.
     */
    private RecyclerView list(int tab, int rows) throws Exception {
        info = (InfoFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        RecyclerView rv = info.getView().findViewById(R.id.rv_lst);
        waitFor(() -> rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    /**
     * The looper is idled after scrolling, so the view holder for i exists before its texts are
     * read.
     */
    private static String row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        return texts(rv.findViewHolderForAdapterPosition(i).itemView);
    }

    private void assertOpens(RecyclerView rv, int i, String id, String title) {
        row(rv, i);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchaseDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
        assertEquals(title, intent.getStringExtra("title"));
    }

    private int page() throws Exception {
        return field(InfoFragment.class, "page").getInt(info);
    }

    /**
     * Invokes the listener stored in the parent SwipeRefreshLayout, as a pull gesture would,
     * without touch events; the list's parent must be that layout.
     */
    private static void pull(RecyclerView rv) throws Exception {
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, "mListener").get(rv.getParent())).onRefresh();
    }

    @Test
    public void homeTitlesSwitchTheTwoListsAndFollowThePager() throws Exception {
        ViewGroup magic = home().findViewById(R.id.home_magic);
        // The indicator's first child holds a layout whose children are the title views, one per
        // page.
        ViewGroup titles = (ViewGroup) ((ViewGroup) magic.getChildAt(0)).getChildAt(0);
        assertEquals("招标采购\n中标信息\n", texts(titles));
        list(0, 10);
        list(1, 2);
        titles.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        titles.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(Color.parseColor(SELECTED), ((TextView) titles.getChildAt(1)).getCurrentTextColor());
        assertNotEquals(Color.parseColor(SELECTED), ((TextView) titles.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void listsShowPageOneRowsThatOpenTheirDetails() throws Exception {
        home();
        RecyclerView bids = list(0, 10);
        assertEquals("合肥滨湖学校招标公告\n2024-05-28\n", row(bids, 0));
        assertOpens(bids, 0, "101", "采购详情");
        RecyclerView awards = list(1, 2);
        assertEquals("芜湖城东水厂中标公示\n2024-05-15\n", row(awards, 1));
        assertOpens(awards, 1, "114", "中标详情");
    }

    @Test
    public void laterPagesAppendUntilAnEmptyOneAndPullReplacesWithPageOne() throws Exception {
        home();
        RecyclerView awards = list(1, 2);
        // info is still the award tab here; page 1 means only its first page has been loaded.
        assertEquals(1, page());
        RecyclerView bids = list(0, 10);
        // Showing row 9, the last row of page one, is what requests page two, which adds one row.
        row(bids, 9);
        waitFor(() -> bids.getAdapter().getItemCount() == 11);
        assertEquals("合肥滨湖学校招标公告\n2024-05-28\n", row(bids, 0));
        assertEquals("黄山公交枢纽招标公告\n2024-05-18\n", row(bids, 10));
        // Page three is empty, so load-more must switch off, with page left at 3 and the count
        // still at 11.
        waitFor(() -> !field(BaseQuickAdapter.class, "loadMoreEnabled").getBoolean(bids.getAdapter()));
        assertEquals(3, page());
        assertEquals(11, bids.getAdapter().getItemCount());
        // A pull starts only at the top; at the bottom, page 1's last row would load page 2 again.
        bids.scrollToPosition(0);
        pull(bids);
        waitFor(() -> bids.getAdapter().getItemCount() == 10);
        assertEquals("合肥滨湖学校招标公告\n2024-05-28\n", row(bids, 0));
    }

    @Test
    public void aReplyWithoutCode101ShowsItsMsgAndKeepsTheList() throws Exception {
        home();
        RecyclerView bids = list(0, 10);
        // This reply has code 102, so the refresh must toast its msg and leave the ten rows as
        // they were.
        serve("{\"code\":102,\"msg\":\"服务器繁忙\"}");
        pull(bids);
        waitFor(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, bids.getAdapter().getItemCount());
        assertEquals("合肥滨湖学校招标公告\n2024-05-28\n", row(bids, 0));
    }

    @Test
    public void aLaterPageThatFailsIsAskedForAgain() throws Exception {
        home();
        RecyclerView bids = list(0, 10);
        // A null reply and a non-JSON reply are both tried. After each, page must still be 1 and
        // loading must have stopped, so the same page gets requested again.
        for (String reply : new String[]{null, "<html>"}) {
            serve(reply);
            retryLastRow(bids);
            waitFor(() -> hits > 0 && page() == 1 && !loading(bids));
        }
        // After useBackend(), the same retry must finally append row 11.
        useBackend();
        retryLastRow(bids);
        waitFor(() -> bids.getAdapter().getItemCount() == 11);
        assertEquals("黄山公交枢纽招标公告\n2024-05-18\n", row(bids, 10));
    }

    @Test
    public void aHomeViewBuiltAgainShowsEachPageOnce() throws Exception {
        home();
        Fragment homeFragment = activity.getSupportFragmentManager().getFragments().get(0);
        // Detaching and attaching the home fragment rebuilds its view. The pager must still have
        // two pages and the indicator two titles, not duplicates.
        activity.getSupportFragmentManager().beginTransaction().detach(homeFragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(homeFragment).commitNow();
        pager = homeFragment.getView().findViewById(R.id.fragment_vp);
        assertEquals(2, pager.getAdapter().getCount());
        ViewGroup magic = homeFragment.getView().findViewById(R.id.home_magic);
        assertEquals("招标采购\n中标信息\n", texts(((ViewGroup) magic.getChildAt(0)).getChildAt(0)));
    }
}
