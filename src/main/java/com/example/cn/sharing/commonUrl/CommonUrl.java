/*
 * Builds each backend endpoint address once, when the class is first initialized, by appending a
 * Controller/action path to BASEURL, which is BASE followed by "/api.php/". BASE is taken from the
 * sharing.base system property at that moment, or falls back to the default host. Callers read the
 * fields directly as request addresses. Because the derived strings are concatenated during
 * initialization, assigning a new BASE afterwards changes none of them; only the reassigned field
 * itself moves.
 */
package com.example.cn.sharing.commonUrl;

/**
 * Every member is static and not final, so a reassignment anywhere is seen by all later readers of
 * that field, while fields built from it keep their old values.
 */
public class CommonUrl {
    // A system property points the app at another backend (the replacement in stubs/server).
    public static String BASE = System.getProperty("sharing.base", "http://parking-api.example");
    /**
     * This is the only value here not built from BASE, so pointing the app at another backend
     * leaves it unchanged.
     */
    public static String wxAPPID = "WX_APP_ID_PLACEHOLDER";
    /**
     * This has to stay below BASE, because Java rejects an initializer that reads a static field
     * by its simple name before that field is declared. The trailing slash lets every endpoint
     * append a bare Controller/action path.
     */
    public static String BASEURL = BASE + "/api.php/";
    /**
     * Unlike BASEURL, this is the bare host root, with no /api.php/ segment, so anything joined to
     * it bypasses the endpoint prefix.
     */
    public static String PHOTO = BASE;

    /**
     * This resolves to BASE + "/api.php/Register/sendCode", and each constant below is assembled
     * the same way from its own path.
     */
    public static String GET_YZM_INFO = BASEURL + "Register/sendCode";// 获取验证码
    public static String SMS_VALIDATE_INFO = BASEURL + "Register/telLogin";//手机登录接口
    public static String ERL_GET_INFO = BASEURL + "Mine/getInformation";// 获取个人信息
    public static String URL_CAR_LIST = BASEURL + "Mine/cardList"; //车辆列表

    public static String URL_CAR_MYORDERLIST = BASEURL + "Mine/getMyCommunityOrderList ";
    public static String URL_CAR_WALLETDETAIL = BASEURL + "Mine/getWalletDetail";
    public static String URL_DELETE_CAR = BASEURL + "Mine/delCard";//删除车辆
    public static String URL_ADD_CAR = BASEURL + "Mine/addCard";//添加车辆
    public static String URL_GET_MESSAGE = BASEURL + "Index/getSysMessage";//获取消息列表
    public static String URL_GET_STOPCARINFO_LIST = BASEURL + "Order/getAroundPark"; //获取停车信息计费列表
    public static String URL_GET_PUBLIC_LIST = BASEURL + "Index/getAroundPublic"; //获取附近公共车位
    public static String URL_GET_FREEPUBLICPARK = BASEURL + "Index/getFreePublicPark"; //首页空车位
    public static String URL_ADD_ORDER = BASEURL + "Order/addCommunityOrderT "; //下单
    public static String URL_ORDER_PUBLIC = BASEURL + "Index/addOrderPublic"; //公共车位还车

    public static String URL_CANCELORDER = BASEURL + "Order/cancelCommunityOrderT";//取消预约
    public static String URL_ORDEREND = BASEURL + "Order/orderEnd";//结束预约
    public static String URL_GET_PRIVATEPARK = BASEURL + "Index/getPrivatePark";    //收益列表
    public static String URL_ADD_PRIVATEPARK = BASEURL + "Index/addPrivatePark"; //添加库位
    /**
     * This holds the same Mine/upload path as the upload field further down, so the two can be
     * used interchangeably.
     */
    public static String IMAGE_URL = BASEURL + "Mine/upload"; //上传图片
    public static String IMAGE_FEEDBACK = BASEURL + "Mine/saveFeedback";
    public static String CHANGE_USERINFO_URL = BASEURL + "Mine/editData";// 修改用户信息
    public static String URL_GET_FOCUS_LIST = BASEURL + "Index/getFocusPublicPark"; //获取车位车相关
    public static String URL_GET_FOCUS_DETAIL = BASEURL + "Index/getFocusPublicParkDetail";  //车位发车详情
    public static String URL_ZAN = BASEURL + "Index/addFocusPublicSupport";//&public_id=信息ID&uid=用戶ID
    public static String URL_PINGLUN = BASEURL + "Index/addFocusPublicComment";// &public_id=信息ID&uid=用戶ID  comment=评论
    public static String URL_GET_RECHARGE = BASEURL + "Mine/getRecharge"; //充值金额
    public static String URL_RECHARGE = BASEURL + "Mine/chargePay"; //充值(包月、储值、超额)
    public static String URL_ORDERPAY = BASEURL + "Order/orderPay";//自动和手动支付
    public static String URL_ORDERALLOWPAY = BASEURL + "Order/orderAllowPay";//用户提出不允许支付
    public static String URL_GETUSERCOMMUNITY =BASEURL +"Mine/getUserCommunity"; //自持已有社区
    public static String URL_ADDUSERCOMMUNITYSPACE =BASEURL +"Mine/addUserCommunitySpace"; //添加已有车位
    public static String URL_DELUSERCOMMUNITYSPACE = BASEURL +"Mine/delUserCommunitySpace";// 删除已有社区

    public static String getMyCollect = BASEURL +"Index/getMyCollect";// 获取我的收藏
    public static String getOrderIng = BASEURL +"Order/getOrderIng";// 获取进行中订单
    public static String getAroundCommunity = BASEURL +"Index/getAroundCommunity";// 附近社区
    public static String addUserCommunityCollect = BASEURL +"Mine/addUserCommunityCollect";// 加入收藏
    public static String getCommunityDetail = BASEURL +"Index/getCommunityDetail";// 获取社区实时/预约信息
    public static String cancelCommunityOrder = BASEURL +"Order/cancelCommunityOrder";// 取消订单
    public static String addCommunityOrder = BASEURL +"Order/addCommunityOrder";// 预约
    public static String orderCommunityDetail = BASEURL +"Order/orderCommunityDetail";// 订单详情
    public static String communityOrderPay = BASEURL +"Order/communityOrderPay";// 支付
    public static String getCommunity = BASEURL +"Index/getCommunity";// 搜索
    public static String upload = BASEURL +"Mine/upload";// 上传
    public static String addUserCommunityPark = BASEURL +"Mine/addUserCommunityPark";// 添加停车位
    public static String delayCommunityOrder = BASEURL +"Order/delayCommunityOrder";// 延时
    /**
     * This holds the same Mine/getMyCommunityParkStatus path as getMyCommunityParkStatus below,
     * despite the different name.
     */
    public static String getMyCommunityParkList = BASEURL +"Mine/getMyCommunityParkStatus";// 停车位列表
    public static String checkUserCommunity = BASEURL +"Mine/checkUserCommunity";// 新权限
    public static String updateUserCommunityPark = BASEURL +"Mine/updateUserCommunityPark";//修改停车位
    public static String orderCommunityEnd = BASEURL +"Order/orderCommunityEnd";// 结束预约
    public static String orderCommunityAllowPay = BASEURL +"Order/orderCommunityAllowPay";// 支付
    /**
     * This is a separate Index/getAroundCommunityT action, distinct from getAroundCommunity above,
     * not an alias of it.
     */
    public static String getAroundCommunityT = BASEURL +"Index/getAroundCommunityT";// 附近社区
    /**
     * This targets Order/getOrderIngT, a different action from getOrderIng, even though the two
     * names differ only by the final letter.
     */
    public static String getOrderIngT = BASEURL +"Order/getOrderIngT";// 订单详情
    public static String communityMonthOrderPayT = BASEURL +"Order/communityMonthOrderPayT";// 包月支付时修改状态
    public static String getMyMonthOrder = BASEURL +"Mine/getMyMonthOrder";// 获取月租信息
    public static String getCommunityConfigs = BASEURL +"Index/getCommunityConfigs";// 新获取预约信息
    public static String communityOrderPayYzc = BASEURL +"Order/communityOrderPayYzc";// 余专储余额支付
    /**
     * The field name does not match its path, which is Mine/getConfigs, so callers receive
     * whatever that configuration action returns.
     */
    public static String getVipDiscount = BASEURL +"Mine/getConfigs";// 是否VIP打折
    public static String drawCash = BASEURL +"Mine/drawCash";// 申请提现
    /**
     * This is the second field holding this path; a change to one of the two fields does not carry
     * over to the other.
     */
    public static String getMyCommunityParkStatus = BASEURL +"Mine/getMyCommunityParkStatus";// 停车位列表
    public static String URL_SETMYCOMMUNITYPARK =BASEURL + "Mine/setMyCommunityPark"; //设置启用或禁用车位（推荐和不推荐）

    public static String queryCommunityChannelOrderByNumber = BASEURL +"Index/queryCommunityChannelOrderByNumber";
    public static String URL_GETMYPAIDORDERS =BASEURL +"Index/getMyPaidOrders";//获取我支付的订单
    public static String URL_GETMYOWNORDERS =BASEURL +"Index/getMyOwnOrders";//我的自有库位

    public static String URL_BANNERS = BASEURL + "Index/banners";// 首页广告
    public static String URL_UPDATEDEVICE = BASEURL + "Mine/updateDevice";//设备信息上传

    //汽车服务
    public static String URL_GETALLCARSERVICES =BASEURL +"Service/getAllCarServices";//获取所有的汽车服务

    public static String URL_GETALLCARSERVICESHOPS =BASEURL +"Service/getAllCarServiceShops";//获取所有的汽车服务商店

    public static String URL_GETMYCARSERVICEORDERS =BASEURL +"Service/getMyCarServiceOrders";//获取我的汽车服务订单

    public static String URL_ADDCARSERVICEUSERCOLLECT =BASEURL +"Service/addCarServiceUserCollect";//收藏服务商家



    //汽车服务详情页面
    public static String URL_GETCARSERVICESHOPACTIVITY =BASEURL +"Service/getCarServiceShopActivity";//汽车服务店铺活动
    public static String URL_GETCARSERVICEORDERING =BASEURL +"Service/getCarServiceOrderIng";//服务详情获取进行中订单
    public static String URL_GETCARSERVICEORDERFINISH =BASEURL +"Service/getCarServiceOrderFinish";//服务详情获取结束订单
    /**
     * The path is the Service/CarServiceOrdersPay action itself; the coupon lookup described
     * beside it happens on the backend side of that call.
     */
    public static String URL_CARSERVICEORDERSPAY =BASEURL +"Service/CarServiceOrdersPay";//服务详情有优惠券时获取优惠券信息
    public static String URL_ADDCARSERVICEORDERS =BASEURL +"Service/addCarServiceOrders";//汽车服务下订单
    public static String URL_GETCARSERVICESHOPCOMMENT =BASEURL +"Service/getCarServiceShopComment";//汽车服务评论


    public static String URL_ADDCARSERVICESHOPCOMMENT =BASEURL +"Service/addCarServiceShopComment";//汽车服务商家评论

    public static String URL_ADDCARSERVICEORDERFINISH =BASEURL +"Service/addCarServiceOrderFinish";//汽车服务结束订单

    //物业
    public static String URL_GETMYCOMMUNITYPAYMENTHISTORY =BASEURL +"Mine/getMyCommunityPaymentHistory";//物业缴费记录

    public static String URL_GETMYCOMMUNITYPAYMENT =BASEURL +"Mine/getMyCommunityPayment";//物业需要缴纳的

    public static String URL_GETMYCOMMUNITYPAYMENTHISTORYDETAIL =BASEURL +"Mine/getMyCommunityPaymentHistoryDetail ";//物业缴费记录详细记录

    public static String URL_COMMUNITYPAYMENTPAY=BASEURL +"Mine/communityPaymentPay ";//用钱包支付物业费
    public static String URL_ADDBANNERFEEDBACK =BASEURL +"Index/addBannerFeedback";//首页投放广告地址提交
    public static String URL_GETCOMMUNITYBYKEYWORDS =BASEURL +"Index/getCommunityByKeywords";//搜索获取社区信息
    /**
     * The path is Mine/addUserInvoice, an add action, whatever the note beside it says.
     */
    public static String URL_ADDUSERINVOICE =BASEURL +"Mine/addUserInvoice";//获取发票
    public static String URL_GETUSERBYTELPHONE =BASEURL +"Mine/getUserByTelphone";//查询停车卡是否有主
    /**
     * This is the last endpoint, and it is also derived from BASEURL, so it follows sharing.base
     * like every field above except wxAPPID.
     */
    public static String URL_TRANSFERMONTHORDER =BASEURL +"Mine/transferMonthOrder";//流量卡转让


}
