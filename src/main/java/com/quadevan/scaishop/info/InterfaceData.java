/*
 * Endpoint addresses for every server call, each made by appending a relative path to
 * Constants.SERVERIP. The strings are fixed when this class is initialized, and that first
 * initializes Constants. So they use whatever SERVERIP held then, and setting the
 * "scaishop.server" property later changes none of them. The models do not pick these URLs
 * themselves; a caller passes one into sendGet or sendPost together with an int what code that
 * decides how the reply is parsed.
 */
package com.quadevan.scaishop.info;

/**
 * Every path lacks a leading slash, so SERVERIP must end in "/"; the default does. With a base
 * "B/", DO_LOGIN becomes "B/user/login". Some paths end in ".app" and others carry an "auth/"
 * segment; keep each exactly as written, because the server matches the full string.
 * CollectionModel writes out the same paths as GET_COLLECT_LIST and DO_GOODS_COLL on its own
 * rather than reading these fields, so renaming a path here does not change that class. The
 * AddressMode what codes share names with some fields here but are ints, not URLs.
 */
public class InterfaceData {
    //轮播广告
    public static final String GET_HOME_BANNER = Constants.SERVERIP + "advertisingMapApi/findListAdvertisingMap";
    //点击广告
    public static final String GET_BANNER_DETAILS= Constants.SERVERIP + "auth/banner/findByIdApp.app";
    //首页信息
    public static final String GET_HOME_INFO = Constants.SERVERIP + "index/getIndexData";
    //首页特价商品
    public static final String GET_HOME_SPIKE = Constants.SERVERIP + "activitySeckill/findSpike";
    //首页限时促销
    public static final String GET_HOME_SALES = Constants.SERVERIP + "index/findPromotionPaging";
    //所有栏目查询
    public static final String GET_ALL_TYPES = Constants.SERVERIP + "index/findAllType";
    //商品列表查询
    public static final String GET_GOODS_LIST = Constants.SERVERIP + "goods/findListByInfo";
    //首页搜索
    public static final String GET_HOME_SERCH = Constants.SERVERIP + "goods/indexSerch";
    //商品详情
    public static final String GET_GOODS_DETAILS = Constants.SERVERIP + "goods/findById";
    //获取打电话的电话号码
    public static final String GET_SHOP_PHONE = Constants.SERVERIP + "auth/shop/findShopInfo.app";
    //登录
    public static final String DO_LOGIN = Constants.SERVERIP + "user/login";
    //获取验证码
    public static final String GET_VERIFCODE = Constants.SERVERIP +"user/getMsgCode";
    //获取用户信息
    public static final String GET_USER_INFO = Constants.SERVERIP + "user/auth/getLoginInfo";
    //修改头像姓名
    public static final String SAVE_USER_INFO = Constants.SERVERIP + "user/auth/user/updateInfo";
    //查询我的优惠券
    public static final String GET_MY_COUPON = Constants.SERVERIP + "fullReductionLog/findByUserId/reduction";
    //查询收藏
    public static final String GET_COLLECT_LIST = Constants.SERVERIP + "auth/collection/findByUser";
    //查询地址（分页）
    public static final String GET_SEARCH_ADDRESS = Constants.SERVERIP + "auth/receiveAddress/findList";
    //添加地址
    public static final String DO_ADD_ADDRESS = Constants.SERVERIP + "auth/receiveAddress/saveEntity";
    //默认地址
    public static final String DO_SET_ADDRESSDEF = Constants.SERVERIP + "auth/receiveAddress/setDefault";
    //预结算订单（单个购买）
    public static final String GET_BLANCE_BYSING = Constants.SERVERIP + "auth/orders/prePaymentByGoods";
    //预结算订单（去结算）
    public static final String GET_BLANCE_BYCAR = Constants.SERVERIP + "auth/orders/prePaymentByCar";
    //购物车列表
    public static final String GET_SHOPCAR_LIST = Constants.SERVERIP + "auth/shoppingCar/getGoodsList";
    //保存购物车
    public static final String DO_ADD_SHOPCAR = Constants.SERVERIP + "auth/shoppingCar/saveEntity";
    //修改购物车商品数量
    public static final String DO_UPDATA_SHOPCAR = Constants.SERVERIP + "auth/shoppingCar/updateGoodsNum";
    //删除购物车商品
    public static final String DO_DEL_SHOPCAR = Constants.SERVERIP + "auth/shoppingCar/deleteEntity";
    //保存订单
    public static final String DO_SAVE_ORD = Constants.SERVERIP + "auth/orders/saveEntity";
    //查询商品的配置项
    public static final String GET_SYSTEM_CODE = Constants.SERVERIP + "code/findCodeByKey";
    //订单列表
    public static final String GET_ORDER_LIST = Constants.SERVERIP + "auth/orders/findListApp";
    //订单详情
    public static final String GET_OEDER_INFO = Constants.SERVERIP + "auth/orders/findOrderInfo";
    //删除订单
    public static final String DELETE_OREDER = Constants.SERVERIP + "auth/orders/deleteEntity";
    //获取平台消息
    public static final String GET_MSG_PLAT = Constants.SERVERIP + "auth/notict/findList";
    //获取系统消息
    public static final String GET_MSG_SYS = Constants.SERVERIP + "auth/notict/findByUser";
    //消息详情
    public static final String GET_NOTICE_DETAILS = Constants.SERVERIP + "auth/notict/findById.app";
    //意见反馈
    public static final String DO_FEEDBACK = Constants.SERVERIP + "feedback/saveFeedback";
    //评论列表
    public static final String GET_PINGLUN_LIST = Constants.SERVERIP + "auth/comment/findByGoodsId.app";
    //确认收货
    public static final String CONFIRM_ORDER = Constants.SERVERIP + "auth/orders/sureGetGoods";
    //保存订单的评论
    public static final String SAVE_ORDER_EVALUATE = Constants.SERVERIP + "auth/comment/commentOrders.app";
    //订单取消
    public static final String CANCEL_ORDER = Constants.SERVERIP + "auth/orders/cancelOrder";
    //订单评价详情
    public static final String SHOW_EVALUATE = Constants.SERVERIP + "auth/comment/findByOrderGoodsId.app";
    //保存商品收藏或取消
    public static final String DO_GOODS_COLL = Constants.SERVERIP + "auth/collection/saveOrCancel";
    //保存商品退货信息
    public static final String POST_RETURN_GOODS  = Constants.SERVERIP + "returnDetails/saveReturnDetails";
    //预下单信息检测
    public static final String POST_CHECK_ORD = Constants.SERVERIP + "auth/orders/judgeQuotaNum";
    //上传文件
    public static final String UPLOAD_FILE= Constants.SERVERIP + "file/uploadFile";
    //获取系统时间
    public static final String GET_TIME = Constants.SERVERIP + "user/getSysTimestamp";

}
