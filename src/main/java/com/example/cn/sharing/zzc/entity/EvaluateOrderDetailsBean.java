/*
 * Groups order details into titled cards for the evaluation screen, each with ordered key/value
 * rows. Both levels are built on the phone through constructors and have no setters. The list
 * passed in is stored as is, so later changes by the caller show through.
 */
package com.example.cn.sharing.zzc.entity;

import java.util.List;

/**
 * One card of the order details on the evaluation screen: a title and its key / value lines.
 */
public class EvaluateOrderDetailsBean {

    private String title;
    private List<EvaluateOrderDetailsItemBean> childrens;

    public EvaluateOrderDetailsBean(String title, List<EvaluateOrderDetailsItemBean> childrens) {
        this.title = title;
        this.childrens = childrens;
    }

    public String getTitle() {
        return title;
    }

    public List<EvaluateOrderDetailsItemBean> getChildrens() {
        return childrens;
    }

    public static class EvaluateOrderDetailsItemBean {
        private String key;
        private String value;

        public EvaluateOrderDetailsItemBean(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
