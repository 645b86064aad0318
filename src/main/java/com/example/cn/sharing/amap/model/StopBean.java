package com.example.cn.sharing.amap.model;

import java.util.List;

/**
 * 附近停车场 model (Order/getAroundPark): the lots around a point and the user's current order
 * (orders.id "" when there is none).
 */
public class StopBean {
    public List<StopCarBean> park;
    public StopOrderBean orders;
}
