/*
 * Holder whose private fields have only getters, so values arrive by reflection on field names,
 * which must therefore match the reply's keys exactly.
 */
package com.yd.jzzzqt.bean;

/** Reply of getArticleDetail: one article, its content is HTML. */
public class ArticleDetialBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String title;
        private String publish_time;
        private String content;

        public String getTitle() { return title; }
        public String getPublish_time() { return publish_time; }
        public String getContent() { return content; }
    }
}
