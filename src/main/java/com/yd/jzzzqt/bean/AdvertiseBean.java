package com.yd.jzzzqt.bean;

import java.util.List;

/** Reply of getAd: the ad slots, each an adType with its codeId. */
public class AdvertiseBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String adType;
        private String codeId;

        public String getAdType() { return adType; }
        public String getCodeId() { return codeId; }
    }
}
