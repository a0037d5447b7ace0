/*
 * Hosts three tab fragments under one RadioGroup and fetches ad configuration once at startup.
 * BaseActivity calls beforeSetView, which runs initView. initView wires the radio listener, checks
 * the tab for index, builds the first page and then starts the ad request. When the check changes,
 * getCurrentIndex maps the checked id back to index, and turnPage hides every fragment created so
 * far and adds or shows the one for index in a single transaction. The ad reply is stored as
 * adType-to-codeId pairs in the "adConfig" preferences. The back key needs two presses within two
 * seconds to end the process.
 */
package com.yd.jzzzqt;

import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.yd.jzzzqt.base.BaseActivity;
import com.yd.jzzzqt.bean.AdvertiseBean;
import com.yd.jzzzqt.fragment.HomeFragment;
import com.yd.jzzzqt.fragment.MarKetFragment;
import com.yd.jzzzqt.fragment.QualifyFragment;
import com.yd.jzzzqt.request.RetrofitHelper;
import com.yd.jzzzqt.utils.immersionbar.ImmersionBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    /**
     * Selected tab position, 0 to 2. turnPage reads it to choose the fragment, and its start value
     * of 0 builds the home page first.
     */
    public int index = 0;
    private FragmentManager fragmentManager;
    private RadioGroup mainRadioGroup;

    private HomeFragment homeFragment;
    private MarKetFragment marKetFragment;
    private QualifyFragment qualifyFragment;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always toasts.
     */
    private long mExitTime;

    private void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        mainRadioGroup = findViewById(R.id.mainRadioGroup);
        // The listener is set before setCurrentTab, so checking the home tab can already reach
        // onCheckedChanged and build the page there.
        mainRadioGroup.setOnCheckedChangeListener(this);
        fragmentManager = getSupportFragmentManager();
        setCurrentTab(index);
        // If the check above already built the home page through the listener, this call finds
        // homeFragment set and only hides and re-shows it.
        turnPage();
        getAd();

    }

    /**
     * Any value other than 1 or 2 checks the home tab. Checking a different button fires
     * onCheckedChanged. Checking the button already checked does nothing in RadioGroup, so the
     * call from onCheckedChanged does not recurse.
     */
    public void setCurrentTab(int currentTab) {
        switch (currentTab) {
            case 0:
                mainRadioGroup.check(R.id.tabHome);
                break;
            case 1:
                mainRadioGroup.check(R.id.tabClassify);
                break;
            case 2:
                mainRadioGroup.check(R.id.tabIndexRelease);
                break;

            default:
                mainRadioGroup.check(R.id.tabHome);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        index = getCurrentIndex(checkedId);
        setCurrentTab(index);
        turnPage();
    }

    /**
     * Each fragment is created on its first selection and added to realtabcontent. Later
     * selections only show it, so a fragment and its views survive tab switches. Hiding every
     * created fragment first leaves only the chosen one visible, and commitAllowingStateLoss lets
     * the switch run even after state was saved.
     */
    private void turnPage() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = HomeFragment.getInstence();
                    transaction.add(R.id.realtabcontent, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                if (marKetFragment == null) {
                    marKetFragment = MarKetFragment.getInstence();
                    transaction.add(R.id.realtabcontent, marKetFragment);
                } else {
                    transaction.show(marKetFragment);
                }
                break;
            case 2:
                if (qualifyFragment == null) {
                    qualifyFragment = QualifyFragment.getInstence();
                    transaction.add(R.id.realtabcontent, qualifyFragment);
                } else {
                    transaction.show(qualifyFragment);
                }
                break;
        }

        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (marKetFragment != null) {
            transaction.hide(marKetFragment);
        }
        if (qualifyFragment != null) {
            transaction.hide(qualifyFragment);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a first press at t=10000 toasts and records 10000. A second press at 11500
            // is 1500 ms later and exits, while one at 12500 would be 2500 ms later and toast
            // again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                toast("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                exitApp();
            }
            // Returning true consumes every back press, so the default back handling never
            // finishes the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    public void exitApp() {
        try {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAd() {
        showProgress();
        RetrofitHelper.getInstance().getAd().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                closeProgress();
                try {
                    // On an HTTP error Retrofit gives a null body, which throws here and ends in
                    // the catch. A null data list does the same at the loop below.
                    AdvertiseBean advertiseBean = new Gson().fromJson(response.body().toString(), AdvertiseBean.class);
                    if (advertiseBean == null) {
                        return;
                    }
                    SharedPreferences sharedPreferences = getSharedPreferences("adConfig", MODE_PRIVATE);
                    for (int i = 0; i < advertiseBean.getData().size(); i++) {
                        // Each entry is stored under its ad type, so a later entry with the same
                        // type overwrites an earlier one. commit writes synchronously, once per
                        // entry.
                        sharedPreferences.edit().putString(advertiseBean.getData().get(i).getAdType().toString(),
                                advertiseBean.getData().get(i).getCodeId().toString()).commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                closeProgress();
            }
        });


    }



    @Override
    protected void beforeSetView() {
        initView();

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }
    /**
     * Any id other than the two named tabs, including tabHome, maps to 0.
     */
    private int getCurrentIndex(int checkedId) {
        int index = 0;
        switch (checkedId) {
            case R.id.tabClassify:
                index = 1;
                break;

            case R.id.tabIndexRelease:
                index = 2;
                break;
        }
        return index;
    }
}
