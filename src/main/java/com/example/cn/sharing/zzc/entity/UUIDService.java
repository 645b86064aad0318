/*
 * Groups service and characteristic UUID pairs for write, indicate, read and notify; all are
 * public and null until assigned.
 */
package com.example.cn.sharing.zzc.entity;

import java.util.UUID;

public class UUIDService {
    public UUID write_UUID_chara;//写特征
    public UUID write_UUID_service;//写服务

    public UUID indicate_UUID_chara;//indicate通知特征
    public UUID indicate_UUID_service;//indicate通知服务

    public UUID read_UUID_chara;
    public UUID read_UUID_service;

    public UUID notify_UUID_chara;//notify通知特征
    public UUID notify_UUID_service;//notify通知服务
}
