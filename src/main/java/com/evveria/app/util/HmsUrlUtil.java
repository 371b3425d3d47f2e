/*
 * Holds fixed page addresses of the mall website, most of them tagged with appflag=1. The
 * order-list variants share one page and differ only in the tab query value. The last two entries
 * are image files rather than pages.
 */
package com.evveria.app.util;

/**
 * 网页地址常量<br>
 */

public class HmsUrlUtil {
	public static final String MARKIN = "http://www.mall.example/index.php/Websmall/Sign?appflag=1";// 会员签到
	/**
	 * Same address as the one HmsUrlInterupt opens for the bill_list keyword.
	 */
	public static final String MY_ORDER = "http://www.mall.example/index.php/websmall/Bill/bill_list?appflag=1";

	/**
	 * The tab value selects which order group the page shows: nopay, nosend, norecevice or
	 * noreply, spelled exactly as here.
	 */
	public static final String MY_ORDER_UNPAY = "http://www.mall.example/index.php/Websmall/Bill/bill_list?tab=nopay&appflag=1";

	public static final String MY_ORDER_UNSEND = "http://www.mall.example/index.php/Websmall/Bill/bill_list?tab=nosend&appflag=1";

	public static final String MY_ORDER_RECEIVE = "http://www.mall.example/index.php/Websmall/Bill/bill_list?tab=norecevice&appflag=1";

	public static final String MY_ORDER_REPLY = "http://www.mall.example/index.php/Websmall/Bill/bill_list?tab=noreply&appflag=1";

	public static final String MY_ORDER_RETURN = "http://www.mall.example/index.php/Websmall/Bill/bill_afterservice_list?appflag=1";
	public static final String SERVICE = "http://www.mall.example/index.php/websmall/help/custom?appflag=1";
	public static final String VIP_AREA = "http://www.mall.example/index.php/Websmall/Vip/vip_index?appflag=1";
	public static final String CHEAP_WHY = "http://www.mall.example/index.php/Websmall/singlepage/goods_ad?appflag=1";//商品优势
	/**
	 * Static images shown for tax and postage information.
	 */
	public static final String IMG_TAX = "http://www.mall.example/Public/Common/images/baoshuiqu.jpg";//关税
	public static final String IMG_POST = "http://www.mall.example/Public/Common/images/haiwaizhiyou.jpg";//邮寄

}
