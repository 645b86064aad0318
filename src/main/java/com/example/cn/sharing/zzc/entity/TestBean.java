/*
 * Public container of a raw, untyped ArrayList data, a message string and an int code.
 */
package com.example.cn.sharing.zzc.entity;

import java.util.ArrayList;

public class TestBean {

    public ArrayList data;
    public String msg;
    public int code;

}
