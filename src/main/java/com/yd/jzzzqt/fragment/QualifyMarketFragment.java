/*
 * Shows one paged list of qualification offers, fetched from getQualityTransferList with a page
 * number and the type read from the fragment arguments. Pull-to-refresh resets page to 1 and
 * load-more advances it; both call getList, whose callback runs on the main thread and either
 * replaces the rows for page 1 or appends them. page is shared state: a failed later page rolls it
 * back so the same page is asked for again. The adapter's loadMoreEnd and loadMoreComplete calls
 * decide whether reaching the last row fetches another page.
 */
package com.yd.jzzzqt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.yd.jzzzqt.R;
import com.yd.jzzzqt.activity.CapitalDetailsActivity;
import com.yd.jzzzqt.base.BaseFragment;
import com.yd.jzzzqt.bean.MarketListBean;
import com.yd.jzzzqt.request.RetrofitHelper;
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

/**
 * One page of the qualification market: type 1 lists transfer offers (资质转让), type 2 purchase
 * requests (资质求购). A row opens CapitalDetailsActivity with the offer's id.
 */
public class QualifyMarketFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rv_list;
    private MarketAdepter marketAdepter;
    /**
     * Stays -1 until init reads the arguments; the value is sent as the type query parameter.
     */
    private int currentType = -1;
    /**
     * Page last requested; it moves with refresh, load-more and the rollback in loadMoreFailed.
     */
    private int page = 1;

    /**
     * Keeps type in the arguments bundle, so it survives the system recreating the fragment.
     */
    public static QualifyMarketFragment getInstence(int type) {
        QualifyMarketFragment fragment = new QualifyMarketFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init(View view) {
        currentType = getArguments().getInt("type", -1);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        rv_list = view.findViewById(R.id.rv_list);
        marketAdepter = new MarketAdepter(R.layout.qualify_market_item, new ArrayList<MarketListBean.DataBean.ListBean>());
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        marketAdepter.bindToRecyclerView(rv_list);
        marketAdepter.setOnLoadMoreListener(this, rv_list);
        marketAdepter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes getData directly, since this adapter has no header rows.
                startActivity(new Intent(getActivity(), CapitalDetailsActivity.class)
                        .putExtra("id", marketAdepter.getData().get(position).getId()));
            }
        });
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; if that page fails, loadMoreFailed moves it back.
        page++;
        getList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Back to 1 so the callback replaces the list instead of appending to it.
        page = 1;
        getList();
    }

    private void stopRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * A later page that did not load: the page goes back, and the next load-more asks for it again.
     */
    private void loadMoreFailed(int requestPage) {
        // Page 1 has no earlier page to return to. For a later page, loadMoreComplete clears the
        // adapter's loading flag so reaching the end retries: e.g. page 3 fails, page becomes 2,
        // and the next load-more raises it to 3 again.
        if (requestPage > 1) {
            page = requestPage - 1;
            marketAdepter.loadMoreComplete();
        }
    }

    private void getList() {
        // Captured so the callback knows which page this request asked for even if page changes
        // meanwhile, e.g. a refresh setting it to 1 while page 3 is in flight.
        final int requestPage = page;
        HashMap<String, String> pairs = new HashMap<>();
        pairs.put("page", page + "");
        pairs.put("type", currentType + "");
        RetrofitHelper.getInstance().getQualityTransferList(RetrofitHelper.setRequestParam(pairs)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                stopRefresh();
                try {
                    // Retrofit's body() is null on a non-2xx reply, so toString throws and the
                    // catch below handles it as a failed load.
                    MarketListBean bean = new Gson().fromJson(response.body().toString(), MarketListBean.class);
                    // 101 is the only code taken as success; any other shows msg and counts as a
                    // failed page.
                    if (bean.getCode() != 101) {
                        toast(bean.getMsg());
                        // For page 1 this does nothing, so the old rows stay and only the refresh
                        // spinner stops.
                        loadMoreFailed(requestPage);
                        return;
                    }
                    List<MarketListBean.DataBean.ListBean> list = bean.getData().getList();
                    if (requestPage == 1) {
                        // A first page shorter than 10 rows is the last one.
                        marketAdepter.setNewData(list);
                        if (list.size() < 10) {
                            marketAdepter.loadMoreEnd();
                        }
                    } else {
                        // An empty later page ends load-more.
                        marketAdepter.addData(list);
                        if (list.size() <= 0) {
                            marketAdepter.loadMoreEnd();
                        } else {
                            // Only now may binding the last row ask for the next page again.
                            marketAdepter.loadMoreComplete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Also reached when data or list is null, since reading it then throws.
                    loadMoreFailed(requestPage);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Runs on network failure or cancellation; the rows already shown are kept.
                stopRefresh();
                loadMoreFailed(requestPage);
            }
        });
    }

    public class MarketAdepter extends BaseQuickAdapter<MarketListBean.DataBean.ListBean, BaseViewHolder> {
        public MarketAdepter(int layoutResId, @Nullable List<MarketListBean.DataBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MarketListBean.DataBean.ListBean item) {
            helper.setText(R.id.title_tv, item.getCompanyname());
            helper.setText(R.id.area_tv, item.getCompanyaddress());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.qualify_market_fragment_layout;
    }
}
