/*
 * Shows one record, fetched by the "id" intent extra, with five text fields and six images, plus a
 * banner ad. beforeSetView binds the views and starts the banner, then getData sends the id as
 * "cid" and fills the views from the parsed CapitalDetialBean in its callback. The parsed bean is
 * kept in a field so that tapping the address row can open a MapChoiceView for the company
 * address. Until a reply with data arrives, that tap is ignored.
 */
package com.yd.jzzzqt.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yd.jzzzqt.R;
import com.yd.jzzzqt.advertise.TTAdManagerHolder;
import com.yd.jzzzqt.base.BaseActivity;
import com.yd.jzzzqt.bean.CapitalDetialBean;
import com.yd.jzzzqt.request.RetrofitHelper;
import com.yd.jzzzqt.utils.ApplicationUtil;
import com.yd.jzzzqt.utils.ImageUtil;
import com.yd.jzzzqt.utils.immersionbar.ImmersionBar;
import com.yd.jzzzqt.view.MapChoiceView;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CapitalDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView ay_capital_name_tv;
    private TextView ay_capital_contact_tv;
    private TextView ay_capital_phone_tv;
    private TextView ay_capital_address_tv;
    private TextView ay_capital_price_tv;
    private TextView ay_capital_details_tv;
    private ImageView ay_capital_wei_iv, ay_capital_up_iv, ay_capital_down_iv;
    private ImageView ay_capital_yin_iv, ay_capital_zi_iv, ay_capital_safe_iv;
    /**
     * getStringExtra replaces the initial "" and gives null when the extra is missing. Whatever it
     * holds is sent as the cid parameter unchanged.
     */
    private String detialId = "";
    /**
     * Written only by the response callback and read by onClick. It stays null before a reply,
     * after a failed request, or when parsing yields null.
     */
    private CapitalDetialBean capitalDetialBean;
    private FrameLayout banner_container_view;

    @Override
    protected void beforeSetView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // The id must be read before getData, which puts it in the request.
        detialId = getIntent().getStringExtra("id");
        initView();
        getData();


    }

    private void initView() {
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.ay_capital_address_ll).setOnClickListener(this);
        ay_capital_name_tv = findViewById(R.id.ay_capital_name_tv);
        ay_capital_contact_tv = findViewById(R.id.ay_capital_contact_tv);
        ay_capital_phone_tv = findViewById(R.id.ay_capital_phone_tv);
        ay_capital_address_tv = findViewById(R.id.ay_capital_address_tv);
        ay_capital_price_tv = findViewById(R.id.ay_capital_price_tv);
        ay_capital_details_tv = findViewById(R.id.ay_capital_details_tv);
        ay_capital_wei_iv = findViewById(R.id.ay_capital_wei_iv);
        ay_capital_up_iv = findViewById(R.id.ay_capital_up_iv);
        ay_capital_down_iv = findViewById(R.id.ay_capital_down_iv);
        ay_capital_yin_iv = findViewById(R.id.ay_capital_yin_iv);
        ay_capital_zi_iv = findViewById(R.id.ay_capital_zi_iv);
        ay_capital_safe_iv = findViewById(R.id.ay_capital_safe_iv);
        banner_container_view = findViewById(R.id.banner_container_view);
        // The banner is requested as soon as its container is found, independently of the detail
        // request.
        TTAdManagerHolder.adShow(this, 1, banner_container_view, null, "web_banner_ad");

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_agency_total;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.ay_capital_address_ll:
                // Until a detail response with data has been parsed, tapping the address row does
                // nothing.
                if (capitalDetialBean == null || capitalDetialBean.getData() == null) {
                    return;
                }
                showView(capitalDetialBean.getData().getCompanyaddress());
        }

    }


    private void getData() {
        showProgress();
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("cid", detialId);
        RetrofitHelper.getInstance().getQualityTransferDetail(RetrofitHelper.setRequestParam(requestParams)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                closeProgress();
                try {
                    // A null body throws here and is caught, leaving every view unfilled. A bean
                    // whose data is null passes the check below and then throws at its first
                    // getData() use, before any view is set.
                    capitalDetialBean = new Gson().fromJson(response.body().toString(), CapitalDetialBean.class);
                    if (capitalDetialBean == null) {
                        return;
                    }
                    ay_capital_name_tv.setText(capitalDetialBean.getData().getCompanyname());
                    ay_capital_contact_tv.setText(capitalDetialBean.getData().getUsername());
                    ay_capital_phone_tv.setText(capitalDetialBean.getData().getUserphone());
                    ay_capital_address_tv.setText(capitalDetialBean.getData().getCompanyaddress());
                    ay_capital_details_tv.setText(capitalDetialBean.getData().getZizhiremark());
                    // Six image URLs go to six ImageViews in a fixed pairing, each loaded with the
                    // application context. Changing a getter or a view here changes which image
                    // appears where.
                    ImageUtil.loadImageMemory(ApplicationUtil.getContext(), capitalDetialBean.getData().getWeituo(), ay_capital_wei_iv);
                    ImageUtil.loadImageMemory(ApplicationUtil.getContext(), capitalDetialBean.getData().getUsercard1(), ay_capital_up_iv);
                    ImageUtil.loadImageMemory(ApplicationUtil.getContext(), capitalDetialBean.getData().getUsercard2(), ay_capital_down_iv);
                    ImageUtil.loadImageMemory(ApplicationUtil.getContext(), capitalDetialBean.getData().getZhizhao(), ay_capital_yin_iv);
                    ImageUtil.loadImageMemory(ApplicationUtil.getContext(), capitalDetialBean.getData().getZizhi(), ay_capital_zi_iv);
                    ImageUtil.loadImageMemory(ApplicationUtil.getContext(), capitalDetialBean.getData().getXukezheng(), ay_capital_safe_iv);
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

    /**
     * A new MapChoiceView is built on each tap and no reference is kept, so repeated taps create
     * separate instances.
     */
    private void showView(String address) {
        MapChoiceView mapChoiceView = new MapChoiceView(this, address);
        mapChoiceView.show();
    }

}
