/*
 * Empty placeholder type with no fields or methods, so its instances carry no data.
 */
package com.example.cn.sharing.zzc.entity;

public class AssembleListBean {
}
