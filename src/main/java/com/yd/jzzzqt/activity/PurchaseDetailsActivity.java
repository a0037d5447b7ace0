/*
 * Shows one article, fetched by the "id" intent extra, as a title, a publish time and an HTML
 * body. The page heading comes from the "title" extra. beforeSetView binds the views before it
 * starts the banner ad, then getData requests the article and fills the three text views in its
 * callback.
 */
package com.yd.jzzzqt.activity;

import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yd.jzzzqt.R;
import com.yd.jzzzqt.advertise.TTAdManagerHolder;
import com.yd.jzzzqt.base.BaseActivity;
import com.yd.jzzzqt.bean.ArticleDetialBean;
import com.yd.jzzzqt.request.RetrofitHelper;
import com.yd.jzzzqt.utils.immersionbar.ImmersionBar;
import com.yd.jzzzqt.utils.richtext.GlideImageGeter;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchaseDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView ay_purchase_title_tv;
    private TextView ay_purchase_time_tv;
    private TextView ay_purchase_web_tv;
    private TextView title_tv;
    private String detailId = "";
    private FrameLayout banner_container_view;
    private ArticleDetialBean articleDetialBean;

    @Override
    protected void beforeSetView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        detailId = getIntent().getStringExtra("id");
        initView();
        findViewById(R.id.back_img).setOnClickListener(this);
        // This call must follow initView, because banner_container_view stays null until initView
        // finds it.
        TTAdManagerHolder.adShow(this, 1, banner_container_view, null, "kscsdt_banner_ad");
        getData();


    }

    private void initView() {
        title_tv = findViewById(R.id.title_tv);
        ay_purchase_title_tv = findViewById(R.id.ay_purchase_title_tv);
        ay_purchase_time_tv = findViewById(R.id.ay_purchase_time_tv);
        ay_purchase_web_tv = findViewById(R.id.ay_purchase_web_tv);
        banner_container_view = findViewById(R.id.banner_container_view);
        // The heading comes from the caller's "title" extra, not from the fetched article, so it
        // shows before the request returns.
        title_tv.setText(getIntent().getStringExtra("title"));

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_purchase_details;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    private void getData() {
        showProgress();
        HashMap<String, String> requestParams = new HashMap<>();
        // The same intent id is sent under the key "id". A missing extra sends null.
        requestParams.put("id", detailId);
        RetrofitHelper.getInstance().getArticleDetail(RetrofitHelper.setRequestParam(requestParams)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                closeProgress();
                try {
                    // A null body on an HTTP error throws here and is caught. The views then keep
                    // their layout defaults and the progress has already closed.
                    articleDetialBean = new Gson().fromJson(response.body().toString(), ArticleDetialBean.class);
                    if (articleDetialBean == null) {
                        return;
                    }
                    String content = articleDetialBean.getData().getContent();
                    ay_purchase_title_tv.setText(articleDetialBean.getData().getTitle());
                    ay_purchase_time_tv.setText(articleDetialBean.getData().getPublish_time());
                    // Html.fromHtml calls the given ImageGetter for each img tag in the content,
                    // passing this TextView so images can be drawn into it. The null tag handler
                    // leaves tags that Html does not know unhandled. Title and time are set before
                    // this line, so a failure while parsing still leaves them shown.
                    ay_purchase_web_tv.setText(Html.fromHtml(content, new GlideImageGeter(PurchaseDetailsActivity.this, ay_purchase_web_tv), null));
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

}
