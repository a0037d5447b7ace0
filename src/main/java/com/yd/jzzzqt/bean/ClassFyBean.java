package com.yd.jzzzqt.bean;

import java.util.List;

/** Reply of getBottomData: the cities that can be picked, id being the city code. */
public class ClassFyBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<CityBean> city;

        public List<CityBean> getCity() { return city; }

        public static class CityBean {
            private String id;
            private String name;

            public String getId() { return id; }
            public String getName() { return name; }
        }
    }
}
