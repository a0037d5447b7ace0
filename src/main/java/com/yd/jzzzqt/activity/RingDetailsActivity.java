/*
 * Shows one company's details for the id passed in the launching intent. One request sends that id
 * as "cid". The response fills the text fields and sizes two non-scrolling lists, contacts and
 * qualifications. Each list's adapter reads its row data from the shared ringDetialBean by
 * position when binding, so that field must be set before the lists are built.
 */
package com.yd.jzzzqt.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yd.jzzzqt.R;
import com.yd.jzzzqt.advertise.TTAdManagerHolder;
import com.yd.jzzzqt.base.BaseActivity;
import com.yd.jzzzqt.bean.RingDetialBean;
import com.yd.jzzzqt.request.RetrofitHelper;
import com.yd.jzzzqt.utils.KingAdapter;
import com.yd.jzzzqt.utils.NoScrollListView;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 企业详情
 */
public class RingDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "id" intent extra. It is null if the extra is absent and is put into the
     * request map as is.
     */
    private String id;
    /**
     * Shared with both adapters, which look up rows here by position when binding.
     */
    private RingDetialBean ringDetialBean;

    private TextView ay_ring_company_tv;
    private TextView ay_ring_price_tv;
    private TextView ay_ring_address_tv;
    private TextView ay_ring_honor_tv; //企业荣誉
    private TextView ay_ring_details_tv; //企业获奖
    private TextView ay_ring_look_tv; //企业业绩

    private NoScrollListView ay_ring_contact_lv; //联系人
    private NoScrollListView ay_ring_about_lv; //资质
    private FrameLayout banner_container_view;  //banner广告位


    private ComAdapter adapter;
    private ComTAdapter adapterT;
    private TextView ay_ring_remark_tv;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ring_details;
    }

    @Override
    protected void beforeSetView() {
        // Must be read before getData, because the request uses it.
        id = getIntent().getStringExtra("id");
        initView();
        getData();
    }

    private void initView() {
        findViewById(R.id.back_img).setOnClickListener(this);
        ay_ring_company_tv = findViewById(R.id.ay_ring_company_tv);
        ay_ring_price_tv = findViewById(R.id.ay_ring_price_tv);
        ay_ring_address_tv = findViewById(R.id.ay_ring_address_tv);
        ay_ring_honor_tv = findViewById(R.id.ay_ring_honor_tv);
        ay_ring_details_tv = findViewById(R.id.ay_ring_details_tv);
        ay_ring_look_tv = findViewById(R.id.ay_ring_look_tv);
        ay_ring_contact_lv = findViewById(R.id.ay_ring_contact_lv);
        ay_ring_about_lv = findViewById(R.id.ay_ring_about_lv);
        ay_ring_remark_tv = findViewById(R.id.ay_ring_remark_tv);
        banner_container_view = findViewById(R.id.banner_container_view);
        TTAdManagerHolder.adShow(this, 1, banner_container_view, null, "anli_banner_ad");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    private void getData() {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", id);
        RetrofitHelper.getInstance().getQualityDetail(RetrofitHelper.setRequestParam(map)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                closeProgress();
                try {
                    ringDetialBean = new Gson().fromJson(response.body().toString(), RingDetialBean.class);
                    // Only a null bean is checked. A null getData() or a null list throws inside
                    // the try and is caught, and views filled before that point keep their new
                    // text.
                    if (ringDetialBean == null) return;

                    //公司
                    ay_ring_company_tv.setText(ringDetialBean.getData().getCompanyname());
                    //注册金额
                    ay_ring_price_tv.setText(ringDetialBean.getData().getRegmoney());
                    //公司地址
                    ay_ring_address_tv.setText(ringDetialBean.getData().getCompanyaddress());
                    //企业荣誉
                    ay_ring_honor_tv.setText(ringDetialBean.getData().getCompanyhonor());
                    //获奖情况
                    ay_ring_details_tv.setText(ringDetialBean.getData().getCompanywin());
                    //公司业绩
                    ay_ring_look_tv.setText(ringDetialBean.getData().getCompanyachieve());

                    ay_ring_remark_tv.setText(ringDetialBean.getData().getRemark());

                    //联系人
                    initList(ay_ring_contact_lv, ringDetialBean.getData().getContacts().size(), R.layout.item_ring_details);

                    //资质
                    initTList(ay_ring_about_lv, ringDetialBean.getData().getQuality().size(), R.layout.item_ring_details);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                closeProgress();
            }
        });
    }

    /**
     * The first call creates the adapter with the row count and attaches it. Later calls only pass
     * the new count, and the listView argument is then unused.
     */
    private void initList(ListView listView, int size, int itemLayout) {
        if (adapter == null) {
            adapter = new ComAdapter(size, itemLayout);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(size);
        }
    }

    /**
     * Same create-or-refresh pattern as initList, kept in a separate adapter field for the
     * qualification list.
     */
    private void initTList(ListView listView, int size, int itemLayout) {
        if (adapterT == null) {
            adapterT = new ComTAdapter(size, itemLayout);
            listView.setAdapter(adapterT);
        } else {
            adapterT.notifyDataSetChanged(size);
        }
    }


    /**
     * padData expects mAddressTv, mPhoneTv and mNameTv to be non-null when it runs.
     */
    private class ComViewHolder {
        private String TAG = "ring";
        private TextView mAddressTv;
        private TextView mPhoneTv;
        private TextView mNameTv;
    }

    /**
     * The row count is the contacts size, so position indexes the contacts list.
     */
    private class ComAdapter extends KingAdapter {
        public ComAdapter(int size, int itemLayout) {
            super(size, itemLayout);
        }

        @Override
        public void padData(int position, Object o) {
            ComViewHolder holder = (ComViewHolder) o;
            // Contacts and qualifications both use item_ring_details. Contact rows show the phone
            // field, while qualification rows hide it.
            holder.mPhoneTv.setVisibility(View.VISIBLE);
            // Each field gets a fixed label prefix, e.g. "地址: " followed by the contact's address.
            holder.mAddressTv.setText("地址: " + ringDetialBean.getData().getContacts().get(position).getAddress());
            holder.mNameTv.setText("姓名: " + ringDetialBean.getData().getContacts().get(position).getUsername());
            holder.mPhoneTv.setText("电话: " + ringDetialBean.getData().getContacts().get(position).getUserphone());
        }

        @Override
        public Object newHolder() {
            // One empty holder per created row, which padData later casts back.
            return new ComViewHolder();
        }
    }

    private class ComTViewHolder {
        private String TAG = "ring";
        private TextView mAddressTv;
        private TextView mPhoneTv;
        private TextView mNameTv;
    }

    /**
     * Row count is the quality size. The address field shows zclass as 资质 and the name field shows
     * ztype as 等级.
     */
    private class ComTAdapter extends KingAdapter {
        public ComTAdapter(int size, int itemLayout) {
            super(size, itemLayout);
        }

        @Override
        public void padData(int position, Object o) {
            ComTViewHolder holder = (ComTViewHolder) o;
            // The phone field is hidden because qualification rows have no phone.
            holder.mPhoneTv.setVisibility(View.GONE);
            holder.mAddressTv.setText("资质: " + ringDetialBean.getData().getQuality().get(position).getZclass());
            holder.mNameTv.setText("等级: " + ringDetialBean.getData().getQuality().get(position).getZtype());
        }

        @Override
        public Object newHolder() {
            return new ComTViewHolder();
        }
    }


}
