/*
 * Presents a bottom-sheet dialog that lists CityBean entries in a RecyclerView and reports the
 * tapped entry through CallBackType. The constructor builds the dialog in init and then wires the
 * adapter in adepterInit. Callers then pass the list with setData, register a callback and call
 * show. Tapping an item hands it to the callback and closes the dialog, while the cancel view
 * closes it without reporting. The context must be an Activity, because init casts it to one.
 */
package com.yd.jzzzqt.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.yd.jzzzqt.R;
import com.yd.jzzzqt.bean.ClassFyBean;
import com.yd.jzzzqt.widge.baserecyclerviewhelper.BaseQuickAdapter;
import com.yd.jzzzqt.widge.baserecyclerviewhelper.BaseViewHolder;

import java.util.List;

public class ClassFyChoiceView implements View.OnClickListener {

    private ClassfyAdepter classfyAdepter;
    private RecyclerView ay_choose_list_lv;
    private View mView;
    private Context mContext;
    public Dialog dialog;

    /**
     * Receives the chosen item; while it is null, item taps are ignored and the dialog stays open.
     */
    private CallBackType callBackType;

    public CallBackType getCallBackType() {
        return callBackType;
    }

    public void setCallBackType(CallBackType callBackType) {
        this.callBackType = callBackType;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the cancel view is registered with this listener, in init; list rows use the
            // adapter's own item listener instead.
            case R.id.ay_choose_cancel_tv:
                dismiss();
                break;
        }
    }

    public ClassFyChoiceView(Context context) {
        this.mContext = context;
        // init must run first, because adepterInit uses ay_choose_list_lv, which init looks up.
        init();
        adepterInit();
    }


    public void setData(List<ClassFyBean.DataBean.CityBean> dataBean){
        // Replaces the rows the adapter shows; this works right after construction because the
        // adapter already exists.
        classfyAdepter.setNewData(dataBean);
    }


    public interface CallBackType {
        void responseType(ClassFyBean.DataBean.CityBean type);
    }

    private void adepterInit() {
        classfyAdepter = new ClassfyAdepter();
        ay_choose_list_lv.setLayoutManager(new LinearLayoutManager(mContext));
        ay_choose_list_lv.setAdapter(classfyAdepter);
        classfyAdepter.bindToRecyclerView(ay_choose_list_lv);
        classfyAdepter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which is the list last passed to
                // setData.
                ClassFyBean.DataBean.CityBean type = classfyAdepter.getData().get(position);
                if (callBackType != null) {
                    callBackType.responseType(type);
                    dismiss();
                }
            }
        });
    }


    private void init() {
        // The constructor has already built the dialog, so when show() calls this again the
        // existing dialog and view are kept and the listener is not registered twice.
        if (dialog == null || mView == null) {
            dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            mView = inflater.inflate(R.layout.classfy_choice_bottom, null);
            dialog.setContentView(mView);
            ay_choose_list_lv = mView.findViewById(R.id.ay_choose_list_lv);
            mView.findViewById(R.id.ay_choose_cancel_tv).setOnClickListener(this);
        }
    }


    /**
     * 显示dialog
     */
    public void show() {
        init();
        // Window attributes are applied after show(): bottom gravity, the sheet animation, no
        // decor padding, full screen width and content height, so a 1080 px wide screen gives a
        // 1080 px wide sheet.
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = mContext.getResources().getDisplayMetrics().widthPixels * 1;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * 取消Dialog
     */
    private void dismiss() {
        // Any exception thrown while dismissing is printed and swallowed, so the click handlers
        // that call this do not throw.
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private class ClassfyAdepter extends BaseQuickAdapter<ClassFyBean.DataBean.CityBean, BaseViewHolder> {


        public ClassfyAdepter() {
            super(R.layout.classfy_choice_view_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassFyBean.DataBean.CityBean item) {
            // Each row shows only the item's name.
            helper.setText(R.id.item_area_city_tv, item.getName());
        }

    }
}
