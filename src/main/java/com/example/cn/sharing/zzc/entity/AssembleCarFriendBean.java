package com.example.cn.sharing.zzc.entity;

/**
 * 车友
 */
public class AssembleCarFriendBean {
}
