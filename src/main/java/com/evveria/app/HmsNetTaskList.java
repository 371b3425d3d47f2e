package com.evveria.app;

/**
 * 网络任务请求类型
 */
public enum HmsNetTaskList {

	INIT("init"), // 初始化方法
	NOTICE_COUNT("notice_count"), // 查询消息数量
	NOTICE_ALL_REMOVE("notice_all_remove"), // 删除所有消息
	NOTICE_READ_ALL("notice_read_all"), // 标记所有消息为已读
	CLIENT_DEVICE_SAVE("client_device_save"), // 客户端硬件信息
	LOVE_GOODS_LIST("love_goods_list"), // 收藏夹商品列表
	CLIENT_LOGIN("client_login"), // 登陆接口
	GOODS_GET("goods_get"), // 商品详情
	IMG_LIST("img_list"), // 获取图片Id列表
	GOODS_LIST("goods_list"), // 获取商品列表
	GOODSTYPE_LIST_ALL("goodstype_list_all"), // 获取商品一二三级全部分类
	CART_LIST("cart_list"), // 获取购物车列表
	CART_REMOVE("cart_remove"), // 购物车删除
	CART_PRICE_GET("cart_price_get"), // 获取购物车价格信息
	GOODSTYPE_LIST("goodstype_list"), // 获取商品分类
	CART_CLEAR("cart_clear"), // 清空购物车
	BRAND_LIST("brand_list"), // 获取品牌列表
	DATE_GOODS_GET("date_goods_get"), // 获取当天即抢信息
	LOVE_REMOVE("love_remove"), 	// 取消喜欢
	LOVE_ADD("love_add"), 	// 添加喜欢
	AD_LIST("ad_list"), // 获取广告列表
	VIRTUALTYPE_INDEX("virtualtype_index"), // 获取商品首页分类
	CART_ADD("cart_add"), // 加入购物车
	CART_BUYCOUNT_GET("cart_buycount_get"), // 商品加入购物车检测
	GOODS_PRODUCT_BUY("goods_product_buy"), // 获取货品购买数量信息
	VIRTUALTYPE_LIST_ALL("virtualtype_list_all"), // 获取一二级虚拟分类列表
	VIRTUALTYPE_LIST("virtualtype_list"), // 获去虚拟分类
	VIRTUALTYPE_BRAND_LIST("virtualtype_brand_list"), // 获去虚拟分类品牌
	CLIENT_VIP_BUY("client_vip_pay"), // 充值VIP
	CART_CLIENTCONTENT_SUBMIT("cart_clientcontent_submit"),   // 设置客户留言
	RECVAREA_LIST("recvarea_list"),   // 获取收货地址列表
	RECVAREA_REMOVE("recvarea_remove"), // 删除地址
	RECVAREA_DEFAULT("recvarea_default"), // 设置默认地址
	CART_FEETYPE_SUBMIT("cart_feetype_submit"),  // 提交配送方式
	GOODS_REPLY_LIST("goods_reply_list"),  		 // 晒单评价列表
	VIRTUALTYPE_BRAND_GROUP_LIST("virtualtype_brand_group_list"), // 获去首字母加品牌信息
	SEARCH_HOT_WORD_LIST("goods_search_hot"), // 获取搜索热词信息
	GOODS_SEARCH_SUGGEST("goods_search_suggest"), // 获取智能提示单
	GOODS_FORBIDDEN_AREA_CHECK("goods_forbidden_area_check"), // 获取不送货地址
	CLIENT_PASSWORD_CHECK("client_password_check"),// 校验密码
	
	GOODS_EXCHANGE_LIST("client_point_exchange_list"), 		  // 积分兑换商品列表
	GOODS_EXCHANGE_DETAIL("client_point_exchange_detail"),     // 积分兑换商品详情
	CLIENT_POINT_GOODS_EXCHANGE_CHECKOUT("client_point_exchange_checkout"),// 积分兑换商品结算检查
	CLIENT_POINT_GOODS_EXCHANGE_SUBMIT("client_point_exchange_submit"), //  积分兑换商品提交
	LOG_POINT_COUNT("log_point_count"),                         // 积分总数
	CLIENT_SIGN("client_sign"),                                 // 今日签到
	LOVETAGLIST("client_lovetag_list"),                          // 我喜欢的标签
	LOVETAGSAVE("client_lovetag_save"),                         // 添加用户爱好信息
	INDEX_VIRTUALTYPE_LIST_6("index_virtualtype_list_6"),  // 首页显示推荐的六商品
	BILL_STATUSTYPE_COUNT("bill_statustype_count"),   // 财务明细统计
	WANT_REPLY_ADD("want_reply_add"),   			  // 我要评论
	CLIENT_AUTHCODE_IMG("client_authcode_img"),       // 获取注册验证码
	CLIENT_AUTHCODE_IMG_SAVE("client_authcode_img_save"),           // 注册
	IMG_UPLOAD("img_upload"), 						  // 图片上传
	CLIENT_BILL_SHARE("client_bill_share"), // 活动统计
	VIRTUALTYPE_INDEX_LIST("index_virtualtype_list"); // 首页推荐位商品



	/**
	 * 服务名
	 */
	private String serviceName;

	/**
	 * 构造
	 * 
	 * @param serviceName 服务名称
	 */
	private HmsNetTaskList(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * Returns the string sent to the server for this request type.
	 */
	public String getServiceName() {
		return serviceName;
	}

}
