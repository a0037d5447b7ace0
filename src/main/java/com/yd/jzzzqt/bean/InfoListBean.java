/*
 * Holder for one getArticleList page, with code and msg beside data so a caller can check code
 * before reading the list. Each ListBean keeps id, title and update_time as strings, so no date
 * parsing happens here.
 */
package com.yd.jzzzqt.bean;

import java.util.List;

/** Reply of getArticleList: one page of articles. */
public class InfoListBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String id;
            private String title;
            private String update_time;

            public String getId() { return id; }
            public String getTitle() { return title; }
            public String getUpdate_time() { return update_time; }
        }
    }
}
