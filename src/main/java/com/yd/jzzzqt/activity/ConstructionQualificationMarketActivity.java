/*
 * Shows two QualifyMarketFragment pages, built with 1 and 2, in a ViewPager under a two-title
 * MagicIndicator, with a banner ad above. initView must run before initData, because initData
 * fills the pager adapter and the pager that initView creates. Tapping a title moves the pager to
 * that page, and ViewPagerHelper.bind feeds pager scrolling back to the indicator, so the two stay
 * in step. The fragment list and the title list are parallel: title i labels fragment i.
 */
package com.yd.jzzzqt.activity;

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
import com.yd.jzzzqt.base.BaseActivity;
import com.yd.jzzzqt.fragment.QualifyMarketFragment;
import com.yd.jzzzqt.utils.immersionbar.ImmersionBar;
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

public class ConstructionQualificationMarketActivity extends BaseActivity implements View.OnClickListener {

    private MagicIndicator zz_magic;
    private CommonNavigator commonNavigator;
    private FrameLayout banner_container_view;
    private ViewPager fragment_vp;

    private CommonAdepter commonAdepter;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Parallel to magicIndicatorList. A new page needs a fragment here and a title there, at the
     * same position.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> magicIndicatorList = new ArrayList<>();

    @Override
    protected void beforeSetView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        findViewById(R.id.back_img).setOnClickListener(this);
        initView();
        initData();
    }

    private void initData() {
        // Page 0 is built with 1 and page 1 with 2. The titles added below follow the same order.
        fragmentList.add(QualifyMarketFragment.getInstence(1));
        fragmentList.add(QualifyMarketFragment.getInstence(2));
        // The list is set before setAdapter, so the pager sees both pages when it attaches.
        myPagerAdapter.setLists(fragmentList);
        fragment_vp.setAdapter(myPagerAdapter);

        magicIndicatorList.add("资质转让");
        magicIndicatorList.add("资质求购");
        commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the indicator's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        // The adapter starts empty. setDataList later supplies the titles, and its
        // notifyDataSetChanged makes the attached navigator rebuild them.
        commonAdepter = new CommonAdepter(new ArrayList<>());
        commonNavigator.setAdapter(commonAdepter);
        zz_magic.setNavigator(commonNavigator);
        commonAdepter.setDataList(magicIndicatorList);
        // Binding comes last, after both the pager and the navigator have their adapters.
        ViewPagerHelper.bind(zz_magic, fragment_vp);

    }

    private void initView() {
        zz_magic = findViewById(R.id.zz_magic);
        banner_container_view = findViewById(R.id.banner_container_view);
        TTAdManagerHolder.adShow(this, 1, banner_container_view, null, "anli_banner_ad");
        fragment_vp = findViewById(R.id.fragment_vp);
        // Created with an empty list. initData replaces the list before the adapter is attached,
        // so the pager never counts a partial list.
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), new ArrayList<>());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_construction_qualification_market;
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the fragment manager and reuses them
     * by position. getItem is therefore only asked for a position that has no fragment yet, and
     * swapping the list afterwards does not replace pages already created.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> lists;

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
            // Titles come from the MagicIndicator, not from the pager, so they are left empty
            // here.
            return "";
        }

    }

    public class CommonAdepter extends CommonNavigatorAdapter {
        List<String> categoryList;

        public CommonAdepter(List<String> titleDataList) {
            this.categoryList = titleDataList;
        }

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context);
            pagerTitleView.setText(categoryList.get(index));
            pagerTitleView.setTextSize(17);
            // Unselected titles are grey. The selected title uses #f3745c, the same color as the
            // indicator line.
            pagerTitleView.setNormalColor(Color.parseColor("#555555"));
            pagerTitleView.setSelectedColor(Color.parseColor("#f3745c"));
            pagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment_vp.setCurrentItem(index);
                }
            });
            return pagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
            // The line follows the edges of the title view, inset by the 50 dp x offset, and is 3
            // dp tall.
            indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
            indicator.setXOffset(UIUtil.dip2px(context, 50));
            indicator.setLineHeight(UIUtil.dip2px(context, 3));
            indicator.setColors(Color.parseColor("#f3745c"));
            return indicator;
        }

        public void setDataList(List<String> categoryList) {
            this.categoryList = categoryList;
            notifyDataSetChanged();
        }
    }
}
