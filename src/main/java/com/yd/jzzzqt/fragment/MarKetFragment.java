/*
 * Shows a paged list of company entries fetched from the server, with a side drawer of selectable
 * tags and a city picker that narrow the list. The query state lives in four fields (page, child,
 * cid and cityCode), and every list request sends all four. The refresh gesture, load-more, the
 * city picker and the drawer's reset and confirm buttons each change some of these fields and then
 * call getList. Two other requests run once at start: one fills the city list used by the picker,
 * the other fills the drawer's tag groups. Tag selection is kept as a flag on each tag bean, which
 * the drawer's adapters and the confirm step both read.
 */
package com.yd.jzzzqt.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yd.jzzzqt.R;
import com.yd.jzzzqt.activity.RingDetailsActivity;
import com.yd.jzzzqt.advertise.TTAdManagerHolder;
import com.yd.jzzzqt.base.BaseFragment;
import com.yd.jzzzqt.bean.ClassFyBean;
import com.yd.jzzzqt.bean.MarketListBean;
import com.yd.jzzzqt.bean.RightDataBean;
import com.yd.jzzzqt.request.RetrofitHelper;
import com.yd.jzzzqt.view.ClassFyChoiceView;
import com.yd.jzzzqt.widge.baserecyclerviewhelper.BaseQuickAdapter;
import com.yd.jzzzqt.widge.baserecyclerviewhelper.BaseViewHolder;
import com.yd.jzzzqt.widge.smartrefresh.SmartRefreshLayout;
import com.yd.jzzzqt.widge.smartrefresh.api.RefreshLayout;
import com.yd.jzzzqt.widge.smartrefresh.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarKetFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    private FrameLayout banner_container_view;
    private RecyclerView rv_list;
    private SmartRefreshLayout smartRefreshLayout;
    private MarketAdepter marketAdepter;
    private DrawerLayout drawer_layout;
    private LinearLayout drawLLView;
    private RecyclerView right_list_rv;
    private LableAdapter lableAdapter;
    private RightDataBean rightDataBean;
    private ClassFyBean classFyBean;

    /**
     * Set when a city is picked in the picker and holds the last city chosen.
     */
    private ClassFyBean.DataBean.CityBean currentCityBean = null;

    private RelativeLayout ay_form_area_ll;
    private TextView ay_form_area_tv;

    /**
     * Page that getList asks for next, counting from 1; load-more raises it, while refresh, a city
     * change, reset and confirm set it back to 1.
     */
    private int page = 1;
    /**
     * Comma-joined child values of the selected drawer tags, or empty when no tag is selected;
     * sure builds it and reSet clears it.
     */
    private String child = "";
    /**
     * Comma-joined cid values of the selected drawer tags, built alongside child by sure and
     * cleared by reSet.
     */
    private String cid = "";
    /**
     * City filter sent with every list request until the picker replaces it with the picked city's
     * id.
     */
    private String cityCode = "340000";


    @Override
    public void onClick(View v) {
        // One listener serves the drawer toggle, the area row and the drawer's two buttons; any
        // other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.tv_click:
                openRightLayout(drawLLView);
                break;
            case R.id.ay_form_area_ll:
                // The city list comes from getData. Until that reply has been parsed with its data,
                // or if parsing failed, tapping the area row does nothing.
                if (classFyBean == null || classFyBean.getData() == null){
                    return;
                }
                showView(classFyBean.getData().getCity());
                break;
            case R.id.ay_screen_again_tv:
                reSet();
                break;
            case R.id.ay_screen_commit_tv:
                sure();
                break;
        }
    }

    public static MarKetFragment getInstence() {
        return new MarKetFragment();
    }

    @Override
    public void init(View view) {
        // Adapters are built before the requests whose replies fill them, because the callbacks
        // write straight into marketAdepter and lableAdapter.
        initView(view);
        initAdepter();
        initRightAdepter();
        getData();
        getRightData();
        getList();
    }

    private void initView(View view) {
        rv_list = view.findViewById(R.id.rv_list);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        drawer_layout = view.findViewById(R.id.drawer_layout);
        drawLLView = view.findViewById(R.id.drawLLView);
        ay_form_area_ll = view.findViewById(R.id.ay_form_area_ll);
        right_list_rv = view.findViewById(R.id.right_list_rv);
        ay_form_area_tv = view.findViewById(R.id.ay_form_area_tv);

        banner_container_view = view.findViewById(R.id.banner_container_view);

        view.findViewById(R.id.tv_click).setOnClickListener(this);

        view.findViewById(R.id.ay_screen_again_tv).setOnClickListener(this);
        view.findViewById(R.id.ay_screen_commit_tv).setOnClickListener(this);

        // Puts a banner ad into banner_container_view through the shared ad holder.
        TTAdManagerHolder.adShow(getContext(), 1, banner_container_view, null, "jk_banner_ad");

        ay_form_area_ll.setOnClickListener(this);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.autoRefresh();
    }

    private void initAdepter() {
        marketAdepter = new MarketAdepter(R.layout.market_detail_item, new ArrayList<>());
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_list.setAdapter(marketAdepter);
        marketAdepter.bindToRecyclerView(rv_list);
        // Load-more is tied to rv_list, so reaching the end of the list calls onLoadMoreRequested.
        marketAdepter.setOnLoadMoreListener(this, rv_list);
        marketAdepter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the details screen for the tapped entry, passing its id under the key
                // "id".
                startActivity(new Intent(getActivity(), RingDetailsActivity.class)
                        .putExtra("id", marketAdepter.getData().get(position).getId()));
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so that getList asks for the next page; if that page fails,
        // loadMoreFailed lowers it again.
        page++;
        getList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always starts over from page 1, and its reply then replaces the whole list.
        page = 1;
        getList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void openRightLayout(View view) {
        // Toggles the drawer: closes it when open, opens it otherwise.
        if (drawer_layout.isDrawerOpen(view)) {
            drawer_layout.closeDrawer(view);
        } else {
            drawer_layout.openDrawer(view);
        }
    }

    private void getData() {
        RetrofitHelper.getInstance().getBottomData().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A null body or bad JSON throws here and is swallowed, which leaves
                    // classFyBean as it was.
                    classFyBean = new Gson().fromJson(response.body().toString(), ClassFyBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.market_fragment_layout;
    }

    public class MarketAdepter extends BaseQuickAdapter<MarketListBean.DataBean.ListBean, BaseViewHolder> {
        public MarketAdepter(int layoutResId, @Nullable List<MarketListBean.DataBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MarketListBean.DataBean.ListBean item) {
            helper.setText(R.id.title_tv, item.getCompanyname());
            helper.setText(R.id.area_tv, item.getCompanyaddress());
            // Registered money is shown after a fixed label prefix.
            helper.setText(R.id.register_money_tv, "注册资金: " + item.getRegmoney());
        }
    }

    private void getRightData() {
        RetrofitHelper.getInstance().getRightData().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // Parsing and filling the drawer share one try block, so a bad reply leaves
                    // the tag groups unchanged.
                    rightDataBean = new Gson().fromJson(response.body().toString(), RightDataBean.class);
                    lableAdapter.setNewData(rightDataBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    private void initRightAdepter() {
        lableAdapter = new LableAdapter();
        right_list_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        right_list_rv.setAdapter(lableAdapter);
    }

    private void showView(List<ClassFyBean.DataBean.CityBean> data) {
        // A new picker is built on each tap and given the city list passed in.
        final ClassFyChoiceView classFyChoiceView = new ClassFyChoiceView(getActivity());
        classFyChoiceView.setCallBackType(new ClassFyChoiceView.CallBackType() {
            @Override
            public void responseType(ClassFyBean.DataBean.CityBean data) {
                // Picking a city replaces the city filter, shows the city's name on the area row
                // and reloads from page 1 with the tag filters unchanged.
                currentCityBean = data;
                ay_form_area_tv.setText(data.getName());
                cityCode = data.getId();
                page = 1;
                getList();
            }
        });
        classFyChoiceView.setData(data);
        classFyChoiceView.show();
    }

    /**
     * A later page that did not load: the page goes back, and the next load-more asks for it again.
     */
    private void loadMoreFailed(int requestPage) {
        // Page 1 is not rolled back and load-more is left alone; for a later page, e.g. page 3
        // failing, page becomes 2, loadMoreComplete re-arms load-more, and the next load-more
        // raises it to 3 and asks again.
        if (requestPage > 1) {
            page = requestPage - 1;
            marketAdepter.loadMoreComplete();
        }
    }

    private void getList() {
        // The reply is judged by the page it asked for; a refresh or filter may have reset page.
        final int requestPage = page;
        HashMap<String, String> params = new HashMap<>();
        params.put("child", child);
        params.put("cid", cid);
        params.put("cityCode", cityCode);
        params.put("page", page + "");
        // Params are built from the current filters and passed through setRequestParam before
        // sending.
        RetrofitHelper.getInstance().getQualityList(RetrofitHelper.setRequestParam(params)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The refresh spinner stops on every reply, whether or not the reply parses.
                stopRefresh();
                try {
                    MarketListBean marketListBean = new Gson().fromJson(response.body().toString(), MarketListBean.class);
                    // Only replies with code 101 are read as data; any other code shows the
                    // reply's message and rolls the page back.
                    if (marketListBean.getCode() == 101) {
                        // Page 1 replaces the list; later pages append to it.
                        if (requestPage == 1) {
                            // A null list on page 1 leaves the shown list and the load-more state
                            // as they were.
                            if (marketListBean.getData().getList() != null) {
                                if (marketListBean.getData().getList().size() > 0) {
                                    marketAdepter.setNewData(marketListBean.getData().getList());
                                    // Fewer than 10 items on page 1 ends load-more; e.g. 7 items
                                    // shows 7 and no further page is asked for, while exactly 10
                                    // keeps load-more on.
                                    if (marketListBean.getData().getList().size() < 10) {
                                        marketAdepter.loadMoreEnd();
                                    }
                                } else {
                                    marketAdepter.setNewData(new ArrayList<>());
                                }
                            }
                        } else {
                            // Later pages end load-more only when they come back empty; a short
                            // but non-empty page still lets one more page be asked for.
                            marketAdepter.addData(marketListBean.getData().getList());
                            if (marketListBean.getData().getList().size() <= 0) {
                                marketAdepter.loadMoreEnd();
                            } else {
                                marketAdepter.loadMoreComplete();
                            }
                        }
                    } else {
                        toast(marketListBean.getMsg());
                        loadMoreFailed(requestPage);
                    }
                } catch (Exception e) {
                    // A null body, bad JSON or missing data lands here and is treated like a
                    // failed request.
                    e.printStackTrace();
                    loadMoreFailed(requestPage);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failures also stop the spinner and roll back a later page.
                stopRefresh();
                loadMoreFailed(requestPage);
            }
        });
    }

    private void stopRefresh() {
        // Guards against the layout field not having been set.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Draws one row per tag group: the group's title and a two-column grid of its tags.
     */
    private class LableAdapter extends BaseQuickAdapter<RightDataBean.DataBean, BaseViewHolder> {

        LableAdapter() {
            super(R.layout.job_lable_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, final RightDataBean.DataBean item) {
            helper.setText(R.id.tag_title, item.getName());
            RecyclerView lable_recycle = helper.getView(R.id.lable_recycle);
            // A fresh child adapter is made on each bind, so the grid always shows the bean's
            // current list and flags.
            final ChildAdepter childAdepter = new ChildAdepter();
            lable_recycle.setLayoutManager(new GridLayoutManager(mContext, 2));
            lable_recycle.setAdapter(childAdepter);
            childAdepter.setNewData(item.getList());
            childAdepter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    RightDataBean.DataBean.ListBean listBean = childAdepter.getData().get(position);
                    // Selection is stored on the bean itself, so it survives rebinding and is what
                    // sure and reSet read; only this grid is redrawn.
                    if (listBean.isSelect()) {
                        listBean.setSelect(false);
                    } else {
                        listBean.setSelect(true);
                    }
                    childAdepter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Draws a selected tag with a filled background and white text, and any other tag with the
     * plain background and grey text.
     */
    public class ChildAdepter extends BaseQuickAdapter<RightDataBean.DataBean.ListBean, BaseViewHolder> {
        public ChildAdepter() {
            super(R.layout.new_recommond_title_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, RightDataBean.DataBean.ListBean item) {
            helper.setText(R.id.tv_title, item.getCname());
            if (item.isSelect()) {
                helper.setBackgroundRes(R.id.tv_title, R.drawable.new_click_bg);
                helper.setTextColor(R.id.tv_title, Color.parseColor("#ffffff"));
            } else {
                helper.setBackgroundRes(R.id.tv_title, R.drawable.new_recommend_bg);
                helper.setTextColor(R.id.tv_title, Color.parseColor("#9b9aa6"));
            }
        }
    }

    private void reSet() {
        // Clears every tag's flag; redrawing the outer adapter rebuilds each inner grid, so the
        // cleared state shows.
        for (RightDataBean.DataBean dataBean : lableAdapter.getData()) {
            for (RightDataBean.DataBean.ListBean listBean : dataBean.getList()) {
                listBean.setSelect(false);
            }

        }
        lableAdapter.notifyDataSetChanged();

        // With both tag filters emptied and page reset, the list reloads with only the city
        // filter, and the drawer then closes if it is open.
        cid = "";
        child = "";
        page = 1;
        getList();
        if (drawer_layout.isDrawerOpen(drawLLView)) {
            drawer_layout.closeDrawer(drawLLView);
        }
    }

    private void sure() {
        // Both lists are filled in the same step, so the n-th cid and the n-th child come from the
        // same tag, in group order and then tag order.
        List<String> cidList = new ArrayList<>();
        List<String> childList = new ArrayList<>();
        for (RightDataBean.DataBean dataBean : lableAdapter.getData()) {
            for (RightDataBean.DataBean.ListBean listBean : dataBean.getList()) {
                if (listBean.isSelect()) {
                    cidList.add(listBean.getCid());
                    childList.add(listBean.getChild());
                }
            }
        }

        StringBuilder cid_builder = new StringBuilder();
        // Joins with commas and no trailing one: cids x, y, z give "x,y,z", a single cid gives
        // just that cid, and none gives an empty string, the same as after reSet.
        for (int i = 0; i < cidList.size(); i++) {
            if (i == (cidList.size() - 1)) {
                cid_builder.append(cidList.get(i));
            } else {
                cid_builder.append(cidList.get(i) + ",");
            }
        }

        StringBuilder child_builder = new StringBuilder();
        // Built the same way as the cid string.
        for (int i = 0; i < childList.size(); i++) {
            if (i == (childList.size() - 1)) {
                child_builder.append(childList.get(i));
            } else {
                child_builder.append(childList.get(i) + ",");
            }
        }
        // The new filters take effect from page 1, and the drawer closes once the request has been
        // sent.
        cid = cid_builder.toString();
        child = child_builder.toString();
        page = 1;
        getList();

        if (drawer_layout.isDrawerOpen(drawLLView)) {
            drawer_layout.closeDrawer(drawLLView);
        }
    }
}
