/*
 * Shows one type of listing as a paged list with pull-to-refresh and load-more. The automatic
 * refresh when the view is set up resets page to 1 and calls getList, and scrolling to the end
 * adds one to page and calls getList again. getList sends the city code, page and type, parses the
 * JSON reply, and then either replaces the list (page 1) or appends to it. Load-more ends when a
 * page comes back short or empty. A failure on a later page steps page back so the same page is
 * requested next time.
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
import com.yd.jzzzqt.activity.PurchaseDetailsActivity;
import com.yd.jzzzqt.base.BaseFragment;
import com.yd.jzzzqt.bean.InfoListBean;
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

public class InfoFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rv_lst;
    private ListAdepter listAdepter;
    /**
     * Read in init from the arguments that getInstence sets, so a fragment recreated by the system
     * keeps its type.
     */
    private int currentType = -1;
    /**
     * Sent as cityCode with every request and never reassigned.
     */
    private String cityCode = "340000";
    /**
     * 1-based page of the next request or the one in flight. A refresh sets it to 1, and load-more
     * adds one before asking.
     */
    private int page = 1;

    /**
     * HomeFragment passes 2 for its first tab and 1 for its second.
     */
    public static InfoFragment getInstence(int type) {
        InfoFragment fragment = new InfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init(View view) {
        // getArguments returns null for an instance built without getInstence, and this line then
        // throws. A bundle without "type" leaves currentType at -1.
        currentType = getArguments().getInt("type", -1);
        initView(view);
        initAdepter();
    }

    private void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        rv_lst = view.findViewById(R.id.rv_lst);
        smartRefreshLayout.setOnRefreshListener(this);
        // The refresh leads to a page-1 request whose response uses listAdepter, which
        // initAdepter creates right after this call.
        smartRefreshLayout.autoRefresh();
    }

    private void initAdepter() {
        listAdepter = new ListAdepter(R.layout.list_info_item, new ArrayList<InfoListBean.DataBean.ListBean>());
        rv_lst.setLayoutManager(new LinearLayoutManager(getActivity()));
        listAdepter.bindToRecyclerView(rv_lst);
        rv_lst.setAdapter(listAdepter);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end, until
        // loadMoreEnd is called.
        listAdepter.setOnLoadMoreListener(this, rv_lst);
        listAdepter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InfoListBean.DataBean.ListBean bean = listAdepter.getData().get(position);
                // Only type 2 opens the details screen with the purchase-details title. Any other
                // type, including -1, gets the winning-bid title.
                if (currentType == 2) {
                    startActivity(new Intent(getActivity(), PurchaseDetailsActivity.class).putExtra("id", bean.getId()).putExtra("title", "采购详情"));
                } else {
                    startActivity(new Intent(getActivity(), PurchaseDetailsActivity.class).putExtra("id", bean.getId()).putExtra("title", "中标详情"));
                }
            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request. A failed load rolls it back.
        page++;
        getList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1, and the page-1 reply replaces the list instead of
        // appending to it.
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
        // A failed page 1 changes nothing: the rows stay and page stays 1. A failed page 3 sets
        // page to 2, so the next load-more asks for page 3 again.
        if (requestPage > 1) {
            page = requestPage - 1;
            // Lets the load-more footer leave its loading state so that another load-more can
            // fire.
            listAdepter.loadMoreComplete();
        }
    }

    private void getList() {
        // The reply is judged by the page it asked for; a refresh may have reset page since.
        final int requestPage = page;
        HashMap<String, String> pairs = new HashMap<>();
        pairs.put("cityCode", cityCode);
        pairs.put("page", page + "");
        pairs.put("type", currentType + "");
        RetrofitHelper.getInstance().getArticleList(RetrofitHelper.setRequestParam(pairs)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The refresh spinner stops on every reply, success or not, before the body is
                // examined.
                stopRefresh();
                try {
                    // A null body, malformed JSON or null data throws here. The exception is
                    // logged and the list stays as it was.
                    InfoListBean bean = new Gson().fromJson(response.body().toString(), InfoListBean.class);
                    // 101 is the only code treated as success. Any other code shows the server's
                    // msg in a toast.
                    if (bean.getCode() == 101) {
                        if (requestPage == 1) {
                            // On page 1, a null list leaves the old rows in place, while an empty
                            // list clears them.
                            if (bean.getData().getList() != null) {
                                if (bean.getData().getList().size() > 0) {
                                    listAdepter.setNewData(bean.getData().getList());
                                    // Fewer than 10 rows means there is no further page. For
                                    // example, 7 rows ends load-more at once, while exactly 10
                                    // rows keeps it open for page 2.
                                    if (bean.getData().getList().size() < 10) {
                                        listAdepter.loadMoreEnd();
                                    }
                                } else {
                                    listAdepter.setNewData(new ArrayList<InfoListBean.DataBean.ListBean>());
                                }
                            }
                        } else {
                            // Later pages are appended. Load-more ends only when a page comes back
                            // empty, so a short non-empty page still allows one more request.
                            listAdepter.addData(bean.getData().getList());
                            if (bean.getData().getList().size() <= 0) {
                                listAdepter.loadMoreEnd();
                            } else {
                                listAdepter.loadMoreComplete();
                            }
                        }
                    } else {
                        toast(bean.getMsg());
                        loadMoreFailed(requestPage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadMoreFailed(requestPage);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                stopRefresh();
                loadMoreFailed(requestPage);
            }
        });
    }


    /**
     * Binds each row to its title and update time. The rows come from setNewData and addData in
     * getList.
     */
    public class ListAdepter extends BaseQuickAdapter<InfoListBean.DataBean.ListBean, BaseViewHolder> {
        public ListAdepter(int layoutResId, @Nullable List<InfoListBean.DataBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, InfoListBean.DataBean.ListBean item) {
            helper.setText(R.id.title_tv, item.getTitle());
            helper.setText(R.id.time_tv, item.getUpdate_time());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.info_fragment_layout;
    }

}
