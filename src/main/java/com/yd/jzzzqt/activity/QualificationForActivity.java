/*
 * Collects a qualification application (city, phone, amount, requirements) and closes the screen
 * after a short simulated submit. On start it shows a banner ad and fetches classification data in
 * the background; the parsed result is the only shared state and feeds the city picker. Submit
 * reads the fields only to check they are not empty. It then shows a progress indicator for 400
 * ms, shows a success toast and finishes.
 */
package com.yd.jzzzqt.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yd.jzzzqt.R;
import com.yd.jzzzqt.advertise.TTAdManagerHolder;
import com.yd.jzzzqt.advertise.TToast;
import com.yd.jzzzqt.base.BaseActivity;
import com.yd.jzzzqt.bean.ClassFyBean;
import com.yd.jzzzqt.request.RetrofitHelper;
import com.yd.jzzzqt.utils.immersionbar.ImmersionBar;
import com.yd.jzzzqt.view.ClassFyChoiceView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 资质申请
 */
public class QualificationForActivity extends BaseActivity implements View.OnClickListener {
    private TextView address_tv;
    private EditText input_phone_style_et; //手机号
    private EditText input_money_et;      //金额
    private EditText input_require_et;    //要求
    private ClassFyBean classFyBean; //分类
    private FrameLayout banner_container_view; //广告位

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_qualification_for;
    }

    @Override
    protected void beforeSetView() {
        initView();
    }

    private void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        findViewById(R.id.back_img).setOnClickListener(this);
        // The address TextView is both the display for the chosen city and the tap target that
        // opens the city picker.
        findViewById(R.id.address_tv).setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
        address_tv = findViewById(R.id.address_tv);
        input_phone_style_et = findViewById(R.id.input_phone_style_et);
        input_money_et = findViewById(R.id.input_money_et);
        input_require_et = findViewById(R.id.input_require_et);
        banner_container_view = findViewById(R.id.banner_container_view);
        TTAdManagerHolder.adShow(this, 1, banner_container_view, null, "kstm_banner_ad");
        // Runs after the views are found but does not block. The city picker stays unavailable
        // until the response is parsed.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img: //返回
                finish();
                break;
            case R.id.address_tv: //选择城市
                // Tapping the city before the fetch succeeds, or after it failed, is silently
                // ignored, because classFyBean is still null.
                if (classFyBean == null || classFyBean.getData() == null) return;
                showView(classFyBean.getData().getCity());
                break;
            case R.id.tv_commit: //提交
                // Fields are trimmed before the check, so whitespace-only input counts as empty.
                // Checks run top to bottom, so only the first empty field's message is shown.
                if (TextUtils.isEmpty(address_tv.getText().toString().trim())) {
                    TToast.show(this, "地址不能为空");
                    return;
                }
                if (TextUtils.isEmpty(input_phone_style_et.getText().toString().trim())) {
                    TToast.show(this, "手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(input_money_et.getText().toString().trim())) {
                    TToast.show(this, "金额不能为空");
                    return;
                }
                if (TextUtils.isEmpty(input_require_et.getText().toString().trim())) {
                    TToast.show(this, "要求不能为空");
                    return;
                }
                showProgress();
                // The Handler is created on the main thread inside onClick, so the runnable also
                // runs there and may touch the UI. It closes the progress, toasts and finishes
                // after 400 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeProgress();
                        TToast.show(QualificationForActivity.this, "提交成功");
                        finish();
                    }
                }, 400);
                break;
        }
    }

    private void getData() {
        RetrofitHelper.getInstance().getBottomData().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A null body or malformed JSON throws inside the try and is caught, which
                    // leaves classFyBean as it was (null on first load).
                    classFyBean = new Gson().fromJson(response.body().toString(), ClassFyBean.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    //选择城市
    private void showView(List<ClassFyBean.DataBean.CityBean> cities) {
        // A new picker is built on every tap. Its callback writes the chosen city's name into
        // address_tv, which the submit check later reads.
        ClassFyChoiceView classFyChoiceView = new ClassFyChoiceView(this);
        classFyChoiceView.setCallBackType(new ClassFyChoiceView.CallBackType() {
            @Override
            public void responseType(ClassFyBean.DataBean.CityBean city) {
                ((TextView) findViewById(R.id.address_tv)).setText(city.getName());
            }
        });
        classFyChoiceView.setData(cities);
        classFyChoiceView.show();
    }


}
