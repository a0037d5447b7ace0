package com.yd.jzzzqt.bean;

import java.util.List;

/** Reply of getCompQualityList: the qualification types of one contracting type. */
public class ComQualityListBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String title;

        public String getId() { return id; }
        public String getTitle() { return title; }
    }
}
