/*
 * Holder for the getQualityDetail reply of one company. Beside its text fields, data holds two
 * lists: contacts, each with address, name and phone, and quality, each pairing zclass with ztype.
 * All values are strings taken by field name, so each field must keep the exact key of the reply.
 */
package com.yd.jzzzqt.bean;

import java.util.List;

/** Reply of getQualityDetail: one company with its contacts and qualifications. */
public class RingDetialBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String companyname;
        private String regmoney;
        private String companyaddress;
        private String companyhonor;
        private String companywin;
        private String companyachieve;
        private String remark;
        /**
         * Stays null unless the reply fills it, so callers should check before iterating.
         */
        private List<ContactsBean> contacts;
        private List<QualityBean> quality;

        public String getCompanyname() { return companyname; }
        public String getRegmoney() { return regmoney; }
        public String getCompanyaddress() { return companyaddress; }
        public String getCompanyhonor() { return companyhonor; }
        public String getCompanywin() { return companywin; }
        public String getCompanyachieve() { return companyachieve; }
        public String getRemark() { return remark; }
        public List<ContactsBean> getContacts() { return contacts; }
        public List<QualityBean> getQuality() { return quality; }

        public static class ContactsBean {
            private String address;
            private String username;
            private String userphone;

            public String getAddress() { return address; }
            public String getUsername() { return username; }
            public String getUserphone() { return userphone; }
        }

        /**
         * One qualification entry; its two strings are passed through unchanged.
         */
        public static class QualityBean {
            private String zclass;
            private String ztype;

            public String getZclass() { return zclass; }
            public String getZtype() { return ztype; }
        }
    }
}
