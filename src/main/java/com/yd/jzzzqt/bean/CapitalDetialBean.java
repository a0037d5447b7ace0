/*
 * Read-only holder for one getQualityTransferDetail reply, whose data carries an offer's company
 * and contact text beside its image URLs. With private fields and only getters, values can arrive
 * only by reflection on field names, so renaming a field breaks its mapping to the reply's key.
 */
package com.yd.jzzzqt.bean;

/** Reply of getQualityTransferDetail: one transfer or purchase offer; the last six are image URLs. */
public class CapitalDetialBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String companyname;
        private String username;
        private String userphone;
        private String companyaddress;
        private String zizhiremark;
        /**
         * First of the six image URL fields the class comment counts; the five fields above it are
         * the text fields.
         */
        private String weituo;
        private String usercard1;
        private String usercard2;
        private String zhizhao;
        private String zizhi;
        private String xukezheng;

        public String getCompanyname() { return companyname; }
        public String getUsername() { return username; }
        public String getUserphone() { return userphone; }
        public String getCompanyaddress() { return companyaddress; }
        public String getZizhiremark() { return zizhiremark; }
        public String getWeituo() { return weituo; }
        public String getUsercard1() { return usercard1; }
        public String getUsercard2() { return usercard2; }
        public String getZhizhao() { return zhizhao; }
        public String getZizhi() { return zizhi; }
        public String getXukezheng() { return xukezheng; }
    }
}
