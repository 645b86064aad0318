package com.example.cn.sharing.zzc.entity;

/**
 * 汽车服务类型 model (Service/getAllCarServices): id "1" 加油, "2" 洗车; activity_id is set on the
 * phone from the first shop of the type.
 */
public class ServiceTypeBean {

    private String id;
    private String title;
    private String sub_title;
    private String discount;
    private String note;
    private String activity_id;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getDiscount() {
        return discount;
    }

    public String getNote() {
        return note;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }
}
