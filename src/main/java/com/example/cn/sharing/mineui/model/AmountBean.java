package com.example.cn.sharing.mineui.model;

import java.io.Serializable;

/**
 * @类描述 资产管理 model
 */
public class AmountBean implements Serializable{

        /**
         * id : 12
         * ying_amount : 0.01
         * type : 1
         * shi_amount : 0.00
         * busi_shi : 0.00
         * ctime : 1475028421
         */
    public String id;
    /**
     * All fields stay as strings, so amounts such as "0.01" must be parsed before any arithmetic.
     */
    public String ying_amount;
    public String type;
    public String shi_amount;
    public String busi_shi;
    public String ctime;
    /**
     * The four name fields are not in the sample payload and are left null unless the app fills
     * them.
     */
    public String typeName;    // 充值/提现
    public String amountName;  // 提交成功/审核中
    public String shiAmountName;   // 提交成功 到账实值
    public String yingAmountName;   // 账户应以

}
