package com.example.cn.sharing.mineui.model;

import java.io.Serializable;

/**
 * 类描述 VIP 配置
 */
public class VipConfigs implements Serializable {
    /**
     * id : 11
     * type : 1
     * name : 天
     * ctime : 1475028421
     */

    public String id;
    /**
     * Every field is a string, including the numeric id, type and ctime.
     */
    public String type;
    public String name;
    public String ctime;
}
