/*
 * Holder for one page of getQualityList or getQualityTransferList. QualifyMarketFragment checks
 * code against 101, shows msg otherwise and reads data.list, passing a row's id to
 * CapitalDetailsActivity. regmoney stays a string, so any number formatting belongs to the screen.
 */
package com.yd.jzzzqt.bean;

import java.util.List;

/** Reply of getQualityList and getQualityTransferList: one page of companies or offers. */
public class MarketListBean {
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
            private String companyname;
            private String companyaddress;
            private String regmoney;

            public String getId() { return id; }
            public String getCompanyname() { return companyname; }
            public String getCompanyaddress() { return companyaddress; }
            public String getRegmoney() { return regmoney; }
        }
    }
}
