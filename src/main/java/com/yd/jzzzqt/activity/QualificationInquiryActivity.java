/*
 * Browses company qualification types and the entries under the selected type. A contracting-type
 * picker sets contractingType (1 or 2) and reloads the type list. Each successful type-list load
 * stores the list, selects its first entry's id as requestId and chains into the detail request,
 * which replaces the RecyclerView rows. A second picker chooses another entry from the stored list
 * and reloads only the details.
 */
package com.yd.jzzzqt.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.yd.jzzzqt.R;
import com.yd.jzzzqt.advertise.TTAdManagerHolder;
import com.yd.jzzzqt.base.BaseActivity;
import com.yd.jzzzqt.bean.ComQualityBetialBean;
import com.yd.jzzzqt.bean.ComQualityListBean;
import com.yd.jzzzqt.request.RetrofitHelper;
import com.yd.jzzzqt.utils.immersionbar.ImmersionBar;
import com.yd.jzzzqt.widge.baserecyclerviewhelper.BaseQuickAdapter;
import com.yd.jzzzqt.widge.baserecyclerviewhelper.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 资质询查
 */
public class QualificationInquiryActivity extends BaseActivity implements View.OnClickListener {
    private TextView ay_select_total_tv; //总承包
    private TextView ay_select_type_tv; //资质类型
    private FrameLayout banner_container_view; //banner广告位
    private RecyclerView rv_list;

    private QualificationListAdepter qualificationListAdepter;

    /**
     * 1 means 总承包 and 2 means 专业承包, as set in showTypeChoice. It is sent as the "type" request
     * parameter.
     */
    private int contractingType = 1; //承包类型
    /**
     * Id of the selected qualification type, sent as "id" to the detail request. It is empty when
     * the last type list had no entries.
     */
    private String requestId = ""; //请求id
    private List<String> contractingTypeList = new ArrayList<>();
    /**
     * Last type list with non-null data. It is kept across contracting-type switches and is what
     * the type picker indexes into.
     */
    ComQualityListBean comQualityLocalListBean = null;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_qualification_inquiry;
    }

    @Override
    protected void beforeSetView() {
        // initView must run first, because the adapter and click setup use the views it finds.
        // getClassfyList runs last because its callbacks fill the adapter.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        initView();
        initAdepter();
        initData();
        click();
        getClassfyList();
    }

    private void initData() {
        // Order sets the picker indices: index 0 is 总承包 and index 1 is 专业承包.
        contractingTypeList.add("总承包");
        contractingTypeList.add("专业承包");
    }

    private void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        ay_select_total_tv = findViewById(R.id.ay_select_total_tv);
        ay_select_type_tv = findViewById(R.id.ay_select_type_tv);
        banner_container_view = findViewById(R.id.banner_container_view);
        rv_list = findViewById(R.id.rv_list);
        TTAdManagerHolder.adShow(this, 1, banner_container_view, null, "my_banner_ad");
    }

    private void click() {
        findViewById(R.id.back_img).setOnClickListener(this);
        ay_select_total_tv.setOnClickListener(this);
        ay_select_type_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.ay_select_total_tv:
                showTypeChoice();
                break;
            case R.id.ay_select_type_tv:
                // No picker opens until a type list with entries arrives.
                if (comQualityLocalListBean == null || comQualityLocalListBean.getData().isEmpty()) return;
                showRightType();
                break;
        }
    }

    private void initAdepter() {
        qualificationListAdepter = new QualificationListAdepter(R.layout.item_qualification_layout);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(qualificationListAdepter);
        qualificationListAdepter.bindToRecyclerView(rv_list);
    }

    private void getClassfyList() {
        // Only this request shows progress, and both callbacks close it. The chained detail
        // request runs without an indicator.
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        // The int becomes its string form, e.g. 2 gives "2".
        map.put("type", "" + contractingType);
        RetrofitHelper.getInstance().getCompQualityList(RetrofitHelper.setRequestParam(map)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                closeProgress();
                try {
                    ComQualityListBean comQualityListBean = new Gson().fromJson(response.body().toString(), ComQualityListBean.class);
                    // A null bean or null data returns early. The previous list, requestId and
                    // rows stay, and details are not reloaded.
                    if (comQualityListBean == null || comQualityListBean.getData() == null)
                        return;
                    QualificationInquiryActivity.this.comQualityLocalListBean = comQualityListBean;
                    // With entries, the first one becomes the selection, both as requestId and as
                    // the label text.
                    if (comQualityListBean.getData().size() > 0) {
                        requestId = comQualityListBean.getData().get(0).getId();
                        ay_select_type_tv.setText(comQualityListBean.getData().get(0).getTitle());
                    } else {
                        // An empty list clears requestId, but the type label keeps its previous
                        // text. The detail request still runs with an empty id.
                        requestId = "";
                    }
                    // Chained here so the details always follow the freshly selected first type.
                    getQualificationDetail();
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

    private void getQualificationDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", requestId);
        RetrofitHelper.getInstance().getCompQualityDetail(RetrofitHelper.setRequestParam(map)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    ComQualityBetialBean comQualityBetialBean = new Gson().fromJson(response.body().toString(), ComQualityBetialBean.class);
                    // Missing data leaves the adapter showing its previous rows.
                    if (comQualityBetialBean == null || comQualityBetialBean.getData() == null || comQualityBetialBean.getData().getList() == null)
                        return;
                    // Replaces all rows with the entries for requestId.
                    qualificationListAdepter.setNewData(comQualityBetialBean.getData().getList());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Failures are ignored, so the rows from the last success remain.
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    //总承包类型选择
    void showTypeChoice() {
        // options1 is the index into contractingTypeList. For example, index 1 gives "专业承包", so
        // contractingType becomes 2 and the type list is reloaded.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                ay_select_total_tv.setText(contractingTypeList.get(options1));
                // The choice is decided by comparing text, so any entry other than "总承包" maps to
                // 2.
                if ("总承包".equals(contractingTypeList.get(options1))) {
                    contractingType = 1;
                } else {
                    contractingType = 2;
                }
                getClassfyList();

            }
        }).setSubCalSize(15)
                .setTitleText("请选择")
                .setContentTextSize(18)
                .setTextColorCenter(Color.parseColor("#FFF36A1E"))
                .setCancelColor(Color.parseColor("#FF666666"))
                .setSubmitColor(Color.parseColor("#FFF36A1E"))
                .build();
        // A single-level picker, so option2 and options3 are not used.
        pvOptions.setPicker(contractingTypeList);
        pvOptions.show();
    }

    //资质类型选择
    void showRightType() {
        // Titles are added in list order, so the picker index maps straight back to the same entry
        // in comQualityLocalListBean.
        List<String> opt2 = new ArrayList<>();
        for (ComQualityListBean.DataBean bean : comQualityLocalListBean.getData()) {
            opt2.add(bean.getTitle());
        }
        OptionsPickerView pvOptions2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Reads the stored list at selection time. Only the details are refetched, not the
                // type list.
                ay_select_type_tv.setText(comQualityLocalListBean.getData().get(options1).getTitle());
                requestId = comQualityLocalListBean.getData().get(options1).getId();
                getQualificationDetail();
            }
        }).setSubCalSize(15)
                .setTitleText("请选择")
                .setContentTextSize(18)
                .setTextColorCenter(Color.parseColor("#FFF36A1E"))
                .setCancelColor(Color.parseColor("#FF666666"))
                .setSubmitColor(Color.parseColor("#FFF36A1E"))
                .build();
        pvOptions2.setPicker(opt2);
        pvOptions2.show();
    }

    /**
     * Binds each detail entry to one row of item_qualification_layout.
     */
    class QualificationListAdepter extends BaseQuickAdapter<ComQualityBetialBean.DataBean.ListBean, BaseViewHolder> {
        public QualificationListAdepter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ComQualityBetialBean.DataBean.ListBean item) {
            // For example, title "X" with person "3" shows as "X    3人", with four spaces between
            // them.
            helper.setText(R.id.qualify_content_tv, item.getTitle() + "    " + item.getPerson() + "人");
        }
    }
}
