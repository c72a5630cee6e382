/*
 * Collects the server endpoints the client calls, one public static final String per action, so
 * request code can use a name instead of repeating the text. The values come in two shapes. Some
 * are slash paths such as /ApiPersonal/logout. Others have no leading slash and pair a leading
 * word with an &op= parameter, such as member_common&op=member_login. Each value is a compile-time
 * constant, so Java inlines it into the classes that use it; an edited value reaches only code
 * that is recompiled.
 */
package com.ixvotra.bld.protocol;

/**
 * Holds only constants, with no state and no methods, so nothing needs an instance. Names above
 * and below the divider comment share one namespace, so each name must be unique across the whole
 * class.
 */
public class ApiInterface {
	/***********************************************登陆请求***********************************************/
	public static final String SHOPHELP = "/shopHelp";//商家帮助
	public static final String SEARCHKEYWORDS = "/searchKeywords";//搜索关键字
	/**
	 * This value has no leading slash and carries an &op= parameter, so it has to go into a query
	 * string instead of being appended as a path like /user/signupFields two lines down.
	 */
	public static final String SIGNUPSMS = "common&op=get_sms_captcha";
	//获取验证码，重置密码时需传递use为“reset_pwd”,注册为use为"register",登陆为“login”
	public static final String USER_SIGNUPFIELDS = "/user/signupFields";//获取注册时所需要提交的字段
	public static final String GET_TOKEN = "/ApiPersonal/getRongcloudToken";//获取用于连接融云的Token
	/**
	 * Starts with member_common like USER_SIGNIN and REGISTER; only the text after &op= tells the
	 * three apart.
	 */
	public static final String FORGET_PASSWD = "member_common&op=forget_passwd";//忘记密码
	public static final String USER_SIGNIN = "member_common&op=member_login";//用户主动登录（非第三方）
	public static final String BINDUSERCHECK = "/Apiuser/bindUserCheck";//绑定用户检查
	public static final String QUERYREDPACKETS = "/ApiPersonal/queryRedPackets";//查询红包情况，二维码那边用
	public static final String SENDMOBILECODES = "/ApiPersonal/sendMobileCodes";//验证码
	public static final String SENDSMS_PW = "/Apiuser/send_message_mobile";//忘记密码验证码，用的yzm
	/**
	 * This step1/step2 pair differs from STEP1/STEP2 further down only in the member_vr_buy
	 * prefix, where those use member_buy. Picking the wrong pair sends the request to the other
	 * purchase flow.
	 */
	public static final String XUNI_STEP1 = "member_vr_buy&op=buy_step1";//虚拟商品购买第一步
	public static final String XUNI_STEP2 = "member_vr_buy&op=buy_step2";//虚拟商品购买第二步
	public static final String VIRTUAL_ORDER = "member_vr_order&op=order_list";//虚拟订单列表
	public static final String SERVICE_APPLY = "member_service&op=service_apply";//申请退款
	public static final String SERVICE_CHECK = "member_service&op=service_check";//退款退货查询
	public static final String REGISTER = "member_common&op=member_register";//立即注册
	public static final String REGION = "/Apiuser/getArea";//地区
	/**
	 * There are two update endpoints: this op-style value and VERSION, which is a slash path under
	 * /ApiOther. They are separate strings, so editing one does not change the other.
	 */
	public static final String UODATA = "index&op=update_app";//更新
	public static final String BANKLIST = "/ApiOther/bankList";//谷米转账默认的银行卡列表
	public static final String MYMONEY = "/ApiPersonal/myBalance";//我的谷米余额
	public static final String MYPOINT = "/ApiPersonal/silverGold";//兑换商家换购列表
	public static final String FACEPAYMENT = "/ApiPersonal/facePayment";//面付订单生成
	/**
	 * Ends in silverGold like MYPOINT, but sits under /ApiOther instead of /ApiPersonal, so the
	 * two names point at different paths despite the matching tail.
	 */
	public static final String ALLPOINT = "/ApiOther/silverGold";
	//银币石墨烯列表,乡约中用到了，谷米转账时候用到了
	public static final String BUYNOW = "/ApiPersonal/buyNow";//购买奖券生成面付订单
	public static final String BUYNOWORDER = "/ApiPersonal/buy3";//快速购买宝莲灯
	public static final String XINGYEPAY = "/ApiPersonal/xingyePay";//调用行业微信支付
	public static final String XINGYEALIPAY = "/ApiPersonal/xingyeAliPay";//调用行业支付宝支付
	/**
	 * Cart actions come in two families: member_cart&op=... values (this one, DEL_SHOPCAR,
	 * ADD_SHOPCAR, SHOPCAR) and /ApiPersonal paths (CART_LIST, CART_CREATE, CART_UPDATE,
	 * CART_DELETE). A caller must stay within one family.
	 */
	public static final String EDIT_SHOPCAR = "member_cart&op=cart_edit_quantity";//购物车中数量的修改
	/**
	 * Has the same text as ADDRESS_ADD on the next line, so editing and adding an address reach
	 * one path. Changing one constant leaves the other pointing at the old path.
	 */
	public static final String ADDRESS_UPDATE = "/ApiPersonal/addressEdit";//地址修改，提交
	public static final String ADDRESS_ADD = "/ApiPersonal/addressEdit";//提交添加的地址;
	public static final String RONGCLOUDUSERREFRESH = "/ApiPersonal/rongcloudUserRefresh";//更新个人信息，传递id。用于融云
	public static final String ALI_PAY = "/ApiPersonal/appAlipayGetOrderInfo";//调用支付宝支付
	public static final String WX_PAY = "/ApiPersonal/appWechatDoPay";//调用微信支付
	public static final String APP_OAUTH_BIND_USER = "/Apiuser/app_oauth_bind_user";// 安卓回调接口
	/**
	 * Payment-password changes have two endpoints: this setting&op= value and PAYPASSWORD_EDIT, a
	 * slash path under /ApiPersonal. DETERMINEPASSD and PASSWORD_EDIT repeat the same split for
	 * the login password.
	 */
	public static final String PAY_PASSWIRD = "setting&op=change_paypwd";//谷米转账 设置支付密码
	public static final String GMCHANGE = "/ApiPersonal/goldChangebalance";//谷米转余额
	public static final String GMCHANGESERVER = "/ApiPersonal/gold_banlance";//转账中转
	public static final String GIT_IMGURL = "/apihelp/getWebBaseUrl";//获得域名
	public static final String ZIXINGPAY = "store&op=store_receive_money";//谷米自营付款
	public static final String DDZF = "member_payment&op=pay_new";//谷米付款调用支付参数
	public static final String DETERMINEPASSD = "setting&op=change_passwd";// 设置登陆密码
	public static final String PASSWORD_EDIT = "/ApiPersonal/password_edit";//修改登录密码
	public static final String PAYPASSWORD_EDIT = "/ApiPersonal/Paypassword_edit";//修改支付密码
    public static final String PRICE_RANGE = "/ApiOther/price_filter";//价格区间
	public static final String COMMENTS = "/ApiOther/productscomments";// 商品评论
	public static final String USERFEED_BACK = "member_feedback&op=feedback_add";// 提交意见反馈
	public static final String RESETPWD = "/Apiuser/restore_password";//重置密码
	public static final String CASHFEE = "/ApiOther/setting";//获取提现手续费
	public static final String GETCAPTCHA = "login&op=getCaptcha";//获取验证码
	public static final String GOODS_RECOMM ="brand&op=recommend_list";// 推荐品牌
	public static final String HOME_CATEGORY = "/ApiOther/getChildCategoryByParentid";//home_首页热门分类,每次返回子集分类
	public static final String INFO_EDIT = "/ApiPersonal/personalInformation";//个人资料编辑
	/**
	 * Has the same text as MAIN_PAGE below the divider, so both names reach one endpoint.
	 */
	public static final String HOME_DATA = "index&op=index";// 首页数据
	public static final String GOLDLOG = "/ApiPersonal/myGold";//谷米转账流水记录
	public static final String NOTICELIST = "/ApiOther/noticeList";//公告列表
	public static final String NOTICEDETAIL = "/ApiOther/noticeDetail";//公告详情
	public static final String GET_ADDRESS = "area&op=area_list";// 地区列表
	public static final String VALIDATE_INTEGRAL = "/validate/integral";//积分规则
	public static final String BRAND = "/brand";//品牌列表
	public static final String CATEGORY = "/ApiOther/getCategoriesList";//方式1所需要的分类列表。
	public static final String SHOPCATEGORY = "/ApiOther/getcateListop";//方式3所需要的分类列表。（家居百货）
	public static final String GETCATELISTUP = "/ApiOther/RankList";//排行列表
	/**
	 * Has the same text as GETPRODUCT further down, so the two names are interchangeable while
	 * their values stay equal.
	 */
	public static final String GOODSINFO = "/ApiOther/getSimpleProduct";//方式1所需要的的商品列表
	public static final String CAMPAIGN = "/apiproduct/getArticleList";// 活动列表
	public static final String CAMPAIGN_CONTENT = "/apiproduct/ArticleList_edit";// 活动详情
	public static final String ARTICLE="/article";//活动article详情分页
	public static final String EVALUATION ="/ApiPersonal/myEvaluation";// 发表评论 晒单中保持字段传递一样
	public static final String ADDEVALUATION ="/ApiPersonal/comment_add";// 晒单提交
	public static final String INDEX = "member_evaluate&op=index";// 评价页面
	public static final String SAVE = "member_evaluate&op=save";// 保存评价
	public static final String SELLERLIST="/apiproduct/seller_advertising";//招商广告列表?
	/**
	 * Like /shopHelp, /brand and /article, this path sits directly under the root instead of under
	 * an Api-prefixed segment.
	 */
	public static final String CONFIG="/config";
	public static final String XUNI_PAY="member_vr_buy&op=pay";//提交支付 虚拟订单
	public static final String ISCOLLECT="/ApiPersonal/favoriteGood";//判断是否收藏
	/**
	 * HOT and CATLIST share the /apimy prefix with COIN_EXCHANGE_LIST and CHECKSMS, not the
	 * /ApiPersonal or /ApiOther prefixes most paths use.
	 */
	public static final String HOT="/apimy/getStreamsByHot";
	public static final String CATLIST="/apimy/getStreamsByCat";
	/**
	 * Logout has two endpoints: this /ApiPersonal path and LOGIN_OUT, an op-style value. They are
	 * different strings, so a caller reaches only the one it names.
	 */
	public static final String LOGOUT ="/ApiPersonal/logout";//退出登录
	public static final String LOGIN_OUT = "logout&op=login_out";// 退出登录
	public static final String APPLYSELLER ="/ApiPersonal/applySeller";//申请成为商家
	public static final String ISSELLER ="/ApiPersonal/isSeller";//判断是否商家
	public static final String VERSION = "/ApiOther/android";//版本更新
	public static final String MY_HOME = "member_index&op=index";// 我的主页
	public static final String BUILDBINARY = "member_index&op=buildBinary";// 生成二叉关系
	/********************************************************备份的*******************************************/
	public static final String MAIN_PAGE = "index&op=index";// 主页内容
	public static final String RC_USER_INFO = "/ApiPersonal/cloudUserIndex";// 融云聊天信息
	public static final String GET_User_ADDRESS = "member_address&op=pri_addressList";// 我的收货地址列表
	public static final String ADD_User_ADDRESS = "member_address&op=pri_addressAdd";// 我的收货地址列表提交
	public static final String DEL_User_ADDRESS = "member_address&op=pri_addressDel";// 我的收货地址列表删除；
	public static final String GOODS_EVAULATE = "goods&op=goods_evaluate";// 根据商品id获取评论列表
	/**
	 * Address deletion exists both as this /ApiPersonal path and as DEL_User_ADDRESS, a
	 * member_address&op= value. The same split runs through the address list, detail and edit
	 * constants nearby.
	 */
	public static final String ADDRESS_DELETE = "/ApiPersonal/addressDel";//删除地址
	public static final String User_DETAIL_ADDRESS = "member_address&op=pri_addressInfo";// 我的收货地址模糊查询；
	public static final String User_EDIT_ADDRESS = "member_address&op=pri_addressEdit";// 我的收货地址编辑；
	public static final String ADDRESS_LIST = "/ApiPersonal/address";//地址列表
	public static final String ADDRESS_INFO = "/ApiPersonal/getAddressDetail";//单条地址
	public static final String ADDRESS_SETDEFAULT = "/ApiPersonal/addressDefault";//设为默认地址
	public static final String GETGOODSINFOBYSPEC ="goods&op=getGoodsInfoBySpec";//获取商品详情
	public static final String GOODS_DETAILS = "goods&op=goods_detail";// 商品详情
	public static final String GOODS = "/ApiOther/productsdetail";//获取商品详情，新的
	public static final String GOODS_DESC = "/ApiOther/productsDescribe";//商品描述
	public static final String GETPRODUCT="/ApiOther/getSimpleProduct";//获取商品详情
	public static final String APPLICATION_FOR_CASH = "recharge&op=withdraw_add";// 用户申请提现；
	public static final String SEARCH = "/ApiOther/getProductsByCategory";// 浏览商品分类或者根据分类 筛选接口
	public static final String GOODS_SIZE = "goods_class&op=getRootClass";// 商品一级分类；集团旗舰店商城更多中的分类
	public static final String GOODS_SIZE_CHILD = "goods_class&op=getClassList";// 商品二级分类；集团旗舰店商城更多中的分类
	public static final String SHOP_INFO = "/ApiOther/seller";//商家详情
	public static final String SHOP_GOODS = "/ApiOther/getProductsBysellerId";//商家栏目商品展示
	public static final String STEP1 = "member_buy&op=buy_step1";// 商品购买第一步；
	public static final String STEP2 = "member_buy&op=buy_step2";// 商品购买第二步；
	public static final String DEL_SHOPCAR = "member_cart&op=cart_del";// 购物车中删除；
	public static final String ADD_SHOPCAR = "member_cart&op=cart_add";// 加入购物车
	public static final String SHOPCAR = "member_cart&op=cart_list";// 购物车列表
	public static final String MY_VOUCHER = "coupon&op=coupon_list";// 我的代金券；
	public static final String RECEIVE_VOUCHER = "coupon&op=receive_coupon_list";// 使用代金券；
	public static final String MY_DIRECT_INVITE = "member_family&op=member_direct_list";// 我的直推；
	public static final String MY_SHARE = "member_invite&op=pri_invite";// 分享二维码
	public static final String MY_BONUS = "member_index&op=my_asset";// 我的奖金
	public static final String USER_DOCUMENT = "index&op=user_document";// 签到
	public static final String NOTICE_LIST = "index&op=notice_list";// 系统通知
	public static final String EQUITY_NUM = "member_property&op=equity_num";// 股权
	public static final String PUBLIC_BANKLIST = "index&op=public_bankList";// 银行列表
	public static final String PRI_BANKLIST="member_bank&op=pri_bankList";//已绑定的银行卡列表
	public static final String BEAN_OPERATE_DONATE = "member_property&op=bean_operate_donate";// 捐赠石墨烯
	/**
	 * This member_bank&op= value and DEL_BANKCARD on the next line are two different endpoints for
	 * removing a bound card. Likewise, PRI_BANKADD and BINDBANK are two for adding one.
	 */
	public static final String PRI_BANKDEL = "member_bank&op=pri_bankDel";//删除绑定储蓄卡
	public static final String DEL_BANKCARD = "/ApiPersonal/bankcardDel";//删除绑定储蓄卡
	public static final String CODERECEIPTS = "store&op=store_receive_qrcode";//自营店收钱
	public static final String PRI_BANKADD = "member_bank&op=pri_bankAdd";//已绑定的银行卡
	public static final String BINDBANK = "/ApiPersonal/bankcardAdd";//已绑定的银行卡
	public static final String MYBANKCARDLIST= "/ApiPersonal/myBankcard";//银行卡列表
	public static final String TOMONEY="/ApiPersonal/turnBalance";//钱包互兑换
	public static final String CANCEL_ORDER = "member_order&op=order_cancel";// 取消订单；
	public static final String MY_MEMBERORDER = "member_order&op=order_list";// 我的订单；
	/**
	 * Has the same text as NOTICE_LIST, so "my messages" and the system notice list reach one
	 * endpoint.
	 */
	public static final String MY_MESSAGE = "index&op=notice_list";// 我的消息；
	public static final String GOODS_SIZE_BY = "goods&op=goods_list";// 根据UUID获取商品列表；
	public static final String ORDER_EXPRESS = "/ApiPersonal/freight";// 查询物流
	/**
	 * ISAGENT and APPAGENT are the only paths under /ucenterApi; everything else uses the
	 * Api-prefixed segments or sits at the root.
	 */
	public static final String ISAGENT= "/ucenterApi/isAgent";//獲取oid和token
	public static final String APPAGENT= "/ucenterApi/applyToAgent";//申请成为商家走支付流程
	public static final String SILVERLOG="/ApiPersonal/mySilver";//银币记录；
	public static final String CART_LIST="/ApiPersonal/cart";//购物车列表
	public static final String SILVER_BEAN = "member_property&op=silver_bean";// 石墨烯注册转让
	public static final String SILVER_BEAN_OPERATE_DONATE = "member_property&op=silver_bean_operate_donate";// 石墨烯摆渡
	public static final String BEAN_OPERATE_CONSUME  = "member_property&op=bean_operate_consume";// 石墨烯消费
	public static final String BEAN_OPERATE_WITHDRAW  = "member_property&op=bean_operate_withdraw";// 石墨烯提现
	public static final String MEMBER_CONSUME  = "member_property&op=member_consume";// 石墨烯消费记录
	public static final String SILVER_MEMBER_BEAN_LIST  = "member_property&op=silver_member_bean_list";// 银币石墨烯列表
	public static final String MEMBER_BEAN_LIST  = "member_property&op=member_bean_list";// 石墨烯列表
	public static final String SEND_PACKET  = "/ApiPersonal/giveRedPackets";//发红包
	public static final String TAKE_REDPACKET  = "/ApiPersonal/getRedPackets";//领取红包
	public static final String APPCASH  = "/ApiPersonal/withdrawAct";//提现
	public static final String MYCOWDETAIL  = "/ApiPersonal/myAccount";//股权
	public static final String MYSTOREDETAIL  = "/ApiPersonal/mystore";//投入资金
	public static final String BUYPOINT  = "/ApiPersonal/buySilver";//购买银币
	public static final String BUYPOINTN  = "/ApiPersonal/silverList";//银币列表
	public static final String SENDPOINT  = "/ApiPersonal/silverAccepter";//发送银币
	public static final String APP_PLAY  = "/ApiPersonal/applyLevel";//申请等级
	public static final String SEARCH_DELIVER = "member_order&op=search_deliver";// 查看物流；
	public static final String SEARCH_PRICE = "member_buy&op=member_bonus_type";// 联创 查询市场价；
	public static final String FLOW_CHECKORDER= "/ApiPersonal/cart2";// 购物车流程之确认订单
	public static final String FLOW_DONE= "/ApiPersonal/cart3";// 购物车流程之提交订单
	public static final String ORDER_CANCLE= "/ApiPersonal/orderCancel";// 订单取消
	public static final String ORDER_INFO = "member_order&op=order_info";// 模糊查询获取单条物流信息；
	public static final String ORDER_LIST = "/ApiPersonal/apigetOrderList";// 订单列表
	public static final String ORDERDETAIL = "/ApiPersonal/orderDetail";// 订单详情
	/**
	 * Sits at /order/pay directly, outside the /ApiPersonal segment that ORDER_LIST and
	 * ORDERDETAIL around it use.
	 */
	public static final String ORDER_PAY = "/order/pay";// 订单支付
	public static final String ORDER_RECEIVE = "member_order&op=order_receive";//确认收货
	public static final String ORDER_AFFIRMRECEIVED = "/ApiPersonal/orderConfirm";//确认收货显示
	public static final String USER_INFO = "/ApiPersonal/userIndex";// 个人中心；
	public static final String USER_COLLECT_LIST = "/ApiPersonal/getFavorites";// 收藏列表；
	public static final String USER_COLLECT_CREATE = "/ApiPersonal/favoriteAdd";// 创建收藏；
	public static final String USER_COLLECT_DELETE = "/ApiPersonal/favoriteDel";// 删除收藏；
	/**
	 * CART_CREATE and CART_UPDATE have the same text, so adding an item and changing its quantity
	 * reach one path.
	 */
	public static final String CART_CREATE = "/ApiPersonal/joinCart";//购物车添加
	public static final String CART_UPDATE = "/ApiPersonal/joinCart";//购物车增减
	public static final String CHECKXINGYEPAY="/ApiPersonal/checkPay";//查询行业状态
	public static final String CART_DELETE = "/ApiPersonal/removeCart";//购物车删除
	public static final String WALLET_PAY = "/ApiPersonal/balanceDoPay";// 钱包支付
	public static final String MY_MEMBERSHIP_CARD = "member_card&op=member_card_list";// 我的会员卡列表接口；
	public static final String MEMBER_EQUITY = "member_property&op=member_equity";// 我的股权；
	public static final String MEMBER_BEAN = "member_property&op=member_bean";// 我的石墨烯；
	public static final String MYQUALIFYING = "member_card&op=member_card_info";// 我的资质；
	public static final String MEMBER_CARD_GIFT = "brand&op=member_card_gift";// 投资级别赠送礼物信息接口
	public static final String MEMBER_FLOAT_DIVIDEND = "member_property&op=member_float_dividend";// 直推分润信息接口
	public static final String SERVICE = "/ApiOther/Service";//在线客服
	public static final String FILE_UPLOAD = "sns_album&op=file_upload";//上传文件
	public static final String UPLOAD_FILE = "index&op=upload_file";//上传文件
	public static final String UPLOAD_USER_IMAGE = "member_index&op=upload_user_image";//上传个人头像
	/**
	 * REFUND, REFUNDDETAIL and DELETEREFUND share the /ApiPersonal/refunds_ prefix and differ only
	 * in the last word.
	 */
	public static final String  REFUND = "/ApiPersonal/refunds_update";// 弹出窗口获取数据
	public static final String  REFUNDDETAIL = "/ApiPersonal/refunds_detail";// 展示详情
	public static final String  DELETEREFUND = "/ApiPersonal/refunds_del";// 删除
	public static final String COIN_EXCHANGE_LIST = "/apimy/coin_exchange_list";// 积分兑换列表接口。
	public static final String PAYPWD_CHECK = "member_property&op=paypwd_check";// 验证用户支付密码
	public static final String CHECKSMS= "/apimy/hash_verified";//验证网站登录保持登录状态
	public static final String ABOUTUS="/ApiOther/about_us";//关于我们
	public static final String JOINUS="/ApiOther/join_us";//加入我们
	public static final String COMPLAIN_EDIT = "/ApiPersonal/complain_edit";// 消费中心意见反馈
}
