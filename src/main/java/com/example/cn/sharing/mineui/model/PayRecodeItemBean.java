/*
 * Declares an empty type with no fields or methods.
 */
package com.example.cn.sharing.mineui.model;

public class PayRecodeItemBean {
}
