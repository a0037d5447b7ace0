/*
 * Home screen that pairs a two-tab title indicator with a ViewPager of two InfoFragment lists, and
 * loads a banner ad into a container. init first finds the views, creates the pager adapter and
 * requests the ad. initData then fills the page and title lists, attaches both adapters, and binds
 * the indicator to the pager so swipes and title taps stay in step. Both adapters hold this
 * fragment's own lists by reference, so a change to a list must be followed by a notify on its
 * adapter.
 */
package com.yd.jzzzqt.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.yd.jzzzqt.R;
import com.yd.jzzzqt.advertise.TTAdManagerHolder;
import com.yd.jzzzqt.base.BaseFragment;
import com.yd.jzzzqt.widge.magicindicator.MagicIndicator;
import com.yd.jzzzqt.widge.magicindicator.ViewPagerHelper;
import com.yd.jzzzqt.widge.magicindicator.buildins.UIUtil;
import com.yd.jzzzqt.widge.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.yd.jzzzqt.widge.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.yd.jzzzqt.widge.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.yd.jzzzqt.widge.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.yd.jzzzqt.widge.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.yd.jzzzqt.widge.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

//首页
public class HomeFragment extends BaseFragment {
    private MagicIndicator home_magic;
    /**
     * Pages in tab order. After setLists, MyPagerAdapter holds this same list object, and the
     * title list below keeps the same order as these pages.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> magicIndicatorList = new ArrayList<>();
    private ViewPager fragment_vp;
    private FrameLayout banner_container_view;
    private CommonNavigator commonNavigator;
    private CommonAdepter commonAdepter;

    public HomeFragment() {
    }

    public static HomeFragment getInstence() {
        return new HomeFragment();
    }

    @Override
    public void init(View view) {
        initView(view);
        initData();
    }

    private void initView(View view) {
        home_magic = view.findViewById(R.id.home_magic);
        fragment_vp = view.findViewById(R.id.fragment_vp);
        banner_container_view = view.findViewById(R.id.banner_container_view);
        // The pages are nested in this fragment, so the child fragment manager manages them. The
        // adapter starts with an empty list until initData supplies fragmentList.
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), new ArrayList<Fragment>());
        // The banner ad is requested into banner_container_view as soon as that view has been
        // found.
        TTAdManagerHolder.adShow(getContext(), 1, banner_container_view, null, "my_banner_ad");
    }

    private void initData() {
        // The fragment can outlive its view; a new view starts from empty lists.
        fragmentList.clear();
        magicIndicatorList.clear();
        // The first page shows type 2 and the second shows type 1, in the same order as the two
        // titles added below. InfoFragment opens type 2 items with the purchase-details title.
        fragmentList.add(InfoFragment.getInstence(2));
        fragmentList.add(InfoFragment.getInstence(1));
        myPagerAdapter.setLists(fragmentList);
        fragment_vp.setAdapter(myPagerAdapter);

        magicIndicatorList.add("招标采购");
        magicIndicatorList.add("中标信息");

        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        commonAdepter = new CommonAdepter(new ArrayList<String>());
        commonNavigator.setAdapter(commonAdepter);
        home_magic.setNavigator(commonNavigator);
        // The title list is handed over after setNavigator. setDataList notifies the adapter, so
        // the navigator rebuilds its titles from this list.
        commonAdepter.setDataList(magicIndicatorList);
        // Bound last, once both adapters hold their data, so that page scrolls move the indicator.
        ViewPagerHelper.bind(home_magic, fragment_vp);

    }

    public class CommonAdepter extends CommonNavigatorAdapter {

        List<String> categoryList;

        public CommonAdepter(List<String> categoryList) {
            this.categoryList = categoryList;
        }

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
            simplePagerTitleView.setText(categoryList.get(index));
            simplePagerTitleView.setTextSize(17);
            simplePagerTitleView.setNormalColor(Color.parseColor("#555555"));
            simplePagerTitleView.setSelectedColor(Color.parseColor("#f3745c"));
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is captured for each title, so tapping the second title switches the
                    // pager to page 1.
                    fragment_vp.setCurrentItem(index);
                }
            });
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setStartInterpolator(new AccelerateInterpolator());

            indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));


            // MODE_MATCH_EDGE spans the line across each tab minus the X offset on both sides. A
            // 200 dp tab therefore gets a 100 dp line.
            indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
            indicator.setXOffset(UIUtil.dip2px(context, 50));
            indicator.setLineHeight(UIUtil.dip2px(context, 3));
            indicator.setColors(Color.parseColor("#f3745c"));
            return indicator;
        }

        /**
         * Replaces the list reference rather than copying the list, then notifies so that the
         * navigator redraws its titles.
         */
        public void setDataList(List<String> categoryList) {
            this.categoryList = categoryList;
            notifyDataSetChanged();
        }
    }

    private MyPagerAdapter myPagerAdapter;

    /**
     * Adapter over a fixed set of pages. FragmentPagerAdapter keeps the page fragments it creates
     * in the child manager, so getItem is called for a position only when no fragment exists for
     * it yet.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> lists = new ArrayList<>();

        MyPagerAdapter(FragmentManager fm, List<Fragment> lists) {
            super(fm);
            this.lists = lists;

        }

        public void setLists(List<Fragment> lists) {
            this.lists = lists;
            notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Fragment getItem(int position) {
            return lists.get(position);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the indicator's own list, so every page reports an empty title.
            return "";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_layout;
    }
}
