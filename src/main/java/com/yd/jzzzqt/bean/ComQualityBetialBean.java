/*
 * Holder for the getCompQualityDetail reply, where data.list gives one entry per staff position,
 * each a title paired with its person value, both kept as strings.
 */
package com.yd.jzzzqt.bean;

import java.util.List;

/** Reply of getCompQualityDetail: the staff a qualification type requires. */
public class ComQualityBetialBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String title;
            private String person;

            public String getTitle() { return title; }
            public String getPerson() { return person; }
        }
    }
}
