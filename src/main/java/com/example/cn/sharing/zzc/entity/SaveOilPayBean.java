/*
 * Serializable holder of three package-private strings, with no accessors or methods.
 */
package com.example.cn.sharing.zzc.entity;

import java.io.Serializable;

public class SaveOilPayBean implements Serializable {

    String oil_gun;
    String order_id;
    String oil;
}
