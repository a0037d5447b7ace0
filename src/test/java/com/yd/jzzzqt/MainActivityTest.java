/*
 * Robolectric tests of the main screen: switching between the three tab fragments, exiting with a
 * double back press, storing the ad settings fetched from the backend, and the qualify tab's tiles
 * and prompt. The reward video held in TTAdManagerHolder is static, so it is cleared after each
 * test.
 */
package com.yd.jzzzqt;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yd.jzzzqt.activity.ConstructionQualificationMarketActivity;
import com.yd.jzzzqt.activity.QualificationForActivity;
import com.yd.jzzzqt.activity.QualificationInquiryActivity;
import com.yd.jzzzqt.advertise.TTAdManagerHolder;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppCase {
    private MainActivity activity;

    @After
    public void dropVideo() {
        TTAdManagerHolder.mttRewardVideoAd = null;
    }

    private SharedPreferences adConfig() {
        return activity.getSharedPreferences("adConfig", Context.MODE_PRIVATE);
    }

    private void startWithAds() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The ad settings arrive in an HTTP reply on another thread, so this polls until the
        // preferences hold seven entries.
        waitFor(() -> adConfig().getAll().size() == 7);
    }

    private View tab(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first fragment that is not hidden, because tab switches hide fragments and
        // keep them attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f.getView();
            }
        }
        return null;
    }

    private String visible() {
        String shown = "";
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Joins the names of all visible fragments, so if two were visible at once the
            // equality checks would fail.
            shown += f.isHidden() ? "" : f.getClass().getSimpleName();
        }
        return shown;
    }

    @Test
    public void tabsShowOneFragmentAndBackTwiceExits() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("HomeFragment", visible());
        tab(R.id.tabClassify);
        assertEquals("MarKetFragment", visible());
        tab(R.id.tabIndexRelease);
        assertEquals("QualifyFragment", visible());
        tab(R.id.tabHome);
        assertEquals("HomeFragment", visible());
        // All three fragments are still attached after each tab has been visited, so the tabs hide
        // and show fragments rather than replace them.
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());

        List<Integer> exits = new ArrayList<>();
        SecurityManager previous = System.getSecurityManager();
        // This manager records the status passed to System.exit and throws, so the JVM keeps
        // running. Its checkPermission does nothing, so the previous manager can be put back
        // afterwards.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException();
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            // The first back press is consumed and only shows the toast; the second one must reach
            // System.exit with status 0.
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertTrue(exits.isEmpty());
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertEquals(0, (int) exits.get(0));
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void getAdStoresEveryAdTypeWithItsCodeId() throws Exception {
        startWithAds();
        // Reads the same JSON file that AppCase's backend serves, and checks that each entry in
        // ads has its codeId stored under its adType key.
        JsonObject db = JsonParser.parseReader(new FileReader("stubs/backend.json")).getAsJsonObject();
        for (JsonElement ad : db.getAsJsonArray("ads")) {
            JsonObject o = ad.getAsJsonObject();
            assertEquals(o.get("codeId").getAsString(), adConfig().getString(o.get("adType").getAsString(), null));
        }
    }

    @Test
    public void adsLoadOnlyForKeysWithACodeId() throws Exception {
        startWithAds();
        FrameLayout none = new FrameLayout(activity);
        // Calls with a key absent from the stored settings must neither add a view to the
        // container nor set the reward video.
        TTAdManagerHolder.adShow(activity, 1, none, null, "no_such_ad");
        TTAdManagerHolder.adShow(activity, 2, null, null, "no_such_ad");
        assertEquals(0, none.getChildCount());
        assertNull(TTAdManagerHolder.mttRewardVideoAd);

        View qualify = tab(R.id.tabIndexRelease);
        assertEquals("广告\n", texts(qualify.findViewById(R.id.banner_container_view)));
        assertNotNull(TTAdManagerHolder.mttRewardVideoAd);
    }

    private void assertOpens(View qualify, int tile, Class<?> screen) {
        qualify.findViewById(tile).performClick();
        // getNextStartedActivity consumes the recorded intent, so each call checks only the screen
        // started by this click.
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private Dialog prompt(View qualify, int button) {
        qualify.findViewById(R.id.ay_agency_select_ll).performClick();
        // While a reward video is held, the inquiry tile starts no screen and shows a dialog
        // instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(button).performClick();
        assertFalse(d.isShowing());
        return d;
    }

    @Test
    public void qualifyTilesOpenTheirScreensAndInquiryOffersTheVideoWhileOneIsHeld() throws Exception {
        startWithAds();
        View qualify = tab(R.id.tabIndexRelease);
        assertOpens(qualify, R.id.ay_agency_buy_ll, QualificationForActivity.class);
        assertOpens(qualify, R.id.ay_agency_market_ll, ConstructionQualificationMarketActivity.class);

        // Cancel and close only dismiss the prompt, while play also opens a second dialog that
        // holds the video.
        prompt(qualify, R.id.cance_tv);
        prompt(qualify, R.id.close);
        Dialog d = prompt(qualify, R.id.play_tv);
        Dialog video = ShadowDialog.getLatestDialog();
        assertNotSame(d, video);
        assertTrue(video.isShowing());
        ViewGroup box = (ViewGroup) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("视频广告\n关闭\n", texts(box));
        // Clicking the box's second child must clear the held video; with no video held, the
        // inquiry tile then opens its screen directly.
        box.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(TTAdManagerHolder.mttRewardVideoAd);
        assertOpens(qualify, R.id.ay_agency_select_ll, QualificationInquiryActivity.class);
    }
}
