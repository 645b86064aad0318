/*
 * One school name; there is no setter, so the name is only read through getName.
 */
package com.example.cn.sharing.welcome.model;

/**
 * 学校 model (ChooseSchoolAdapter).
 */
public class ChooseSchoolBean {
    private String name;

    public String getName() {
        return name;
    }
}
