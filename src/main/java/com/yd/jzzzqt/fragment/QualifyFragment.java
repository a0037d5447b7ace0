/*
 * Entry screen with three tappable rows, each opening a qualification-related screen, plus a
 * banner ad and a video ad requested from TTAdManagerHolder. The query row checks whether the
 * holder already has a reward video. If it does, the row shows a VideoView prompt whose callback
 * plays that video; if not, it opens the query screen straight away.
 */
package com.yd.jzzzqt.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.yd.jzzzqt.R;
import com.yd.jzzzqt.activity.ConstructionQualificationMarketActivity;
import com.yd.jzzzqt.activity.QualificationForActivity;
import com.yd.jzzzqt.activity.QualificationInquiryActivity;
import com.yd.jzzzqt.advertise.TTAdManagerHolder;
import com.yd.jzzzqt.base.BaseFragment;
import com.yd.jzzzqt.view.VideoView;

public class QualifyFragment extends BaseFragment implements View.OnClickListener {

    private FrameLayout banner_container_view;
    /**
     * Created on first use and reused afterwards.
     */
    VideoView videoView;

    public static QualifyFragment getInstence(){
        return new QualifyFragment();
    }
    @Override
    public void init(View view) {
        initView(view);
    }

    private void initView(View view) {
        view.findViewById(R.id.ay_agency_select_ll).setOnClickListener(this);
        view.findViewById(R.id.ay_agency_buy_ll).setOnClickListener(this);
        view.findViewById(R.id.ay_agency_market_ll).setOnClickListener(this);

        banner_container_view = view.findViewById(R.id.banner_container_view);
        TTAdManagerHolder.adShow(getActivity(), 1, banner_container_view, null, "kstm_banner_ad");
        // Asks the ad holder for a video ad, passing no container.
        TTAdManagerHolder.adShow(getActivity(),2,null,null,"kaoshi_video_ad");
    }

    @Override
    public int getLayoutId() {
        return R.layout.qualify_fragment_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ay_agency_buy_ll:
                startActivity(new Intent(getActivity(), QualificationForActivity.class));
                break;

            case R.id.ay_agency_market_ll:
                startActivity(new Intent(getActivity(), ConstructionQualificationMarketActivity.class));
                break;
            case R.id.ay_agency_select_ll:
                // When a reward video is available, the query screen is not started from here.
                if ( TTAdManagerHolder.mttRewardVideoAd != null ) {
                    showview();
                } else {
                    startActivity(new Intent(getActivity(), QualificationInquiryActivity.class));
                }
                break;
        }
    }
    private void showview() {
        // Built once so its callback is set only once; later taps just show it again.
        if(videoView==null){
            videoView= new VideoView(getActivity());
            videoView.setCallBack(new VideoView.CallBack() {
                @Override
                public void callBack() {
                    // Plays the holder's reward video in this fragment's activity, then closes the
                    // prompt.
                    TTAdManagerHolder.mttRewardVideoAd.showRewardVideoAd(getActivity());
                    videoView.dismiss();
                }
            });
        }
        videoView.show();
    }
}
