package com.yd.jzzzqt.bean;

import java.util.List;

/** Reply of getRightData: tag groups of the company filter drawer. */
public class RightDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String name;
        private List<ListBean> list;

        public String getName() { return name; }
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String cid;
            private String child;
            private String cname;
            /** Ticked on screen; not sent by the server. */
            private boolean select;

            public String getCid() { return cid; }
            public String getChild() { return child; }
            public String getCname() { return cname; }
            public boolean isSelect() { return select; }
            public void setSelect(boolean select) { this.select = select; }
        }
    }
}
