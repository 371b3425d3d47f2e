/*
 * Builds and dispatches the app's backend requests: each static method collects its arguments into
 * a HashMap of POST fields (plus a file map for uploads), resolves a URL, wraps both in an
 * anonymous HMSTask or WFNetTask whose parse method turns the JSON reply into one model object,
 * and hands that task to the caller's WFNetWorker. URLs come from getFullURL, which appends the
 * service name to the base address held in SysInitInfo, so a SysInitInfo must be available from
 * HMSApplication, or stored as JSON under "hmssys", before any method other than init can resolve
 * its address. getWeiXinPay, getAlipy and getTest skip getFullURL and post to the URL they are
 * given. Methods that take their service name from an HmsNetTaskList entry also pass that same
 * entry to setObject, as init does with INIT, while methods built on literal service names attach
 * nothing. Apart from thirdSave's flag, the request methods return nothing; results arrive only
 * through the parsed task.
 */
package com.evveria.app;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.evveria.app.model.*;
import com.evveria.app.model.CartGet;
import com.evveria.app.model.CartGetCount;
import com.evveria.app.model.CartOrder;
import com.evveria.app.model.ImgUrl;
import com.evveria.app.model.PayList;
import com.evveria.app.model.Payid;
import com.evveria.app.model.Recharge;
import com.evveria.app.model.RejectBills;
import com.evveria.app.model.RejectId;
import com.evveria.app.model.SysInitInfo;
import com.evveria.app.model.ThirdType;

import java.util.HashMap;

import org.json.JSONObject;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFNetWorker;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;

/**
 * Every member is static, so no instance is ever needed; the one piece of mutable shared state is
 * the taskID counter.
 */
public class BaseNetService {
	private static final String TAG = "BaseNetService";

	/**
	 * Starts at 1 and is bumped before each read, so the first id handed out by getTaskID is 2,
	 * not 1.
	 */
	private static int taskID = 1;

	/**
	 * Pre-increments the shared counter and returns the new value, so successive calls yield 2, 3,
	 * 4 and so on; being a plain int it wraps to a negative value after Integer.MAX_VALUE.
	 */
	public static int getTaskID() {
		taskID++;
		return taskID;
	}

	/**
	 * The "init" service uses WFConfig.URL_INIT. That call is what delivers SysInitInfo, which
	 * carries the base URL that every other service name is appended to.
	 */
	public static String getFullURL(String serviceName) {
		// Picks the address by service name: "init" maps to the fixed WFConfig.URL_INIT, and any
		// other name is joined to the SysInitInfo base, so a base B and the name "cart_get" give B
		// followed directly by "cart_get".
		String url = "";
		if ("init".equals(serviceName)) {
			url = whb.framework.WFConfig.URL_INIT;
		} else {
			SysInitInfo sysInfo = HMSApplication.getInstance()
					.getSysInitInfo();
			// When the application holds no SysInitInfo in memory, the JSON copy saved under the
			// "hmssys" preference key is parsed with Gson; this copy serves only the current call
			// and is not handed back to HMSApplication.
			if (sysInfo == null) {
				 String content = WFSP.get(HMSApplication.getInstance(),"hmssys");
				 Gson gson = new Gson();
				 sysInfo = gson.fromJson(content, SysInitInfo.class);
			}
			// Plain string concatenation with no separator inserted, so any trailing slash the
			// server path needs has to be part of sys_web_service itself.
			url = sysInfo.getSys_web_service() + serviceName;
		}
		return url;
	}

	/**
	 * 初始化接口
	 * 
	 * @param mContext
	 * @param netWorker
	 */
	public static void init(Context mContext, WFNetWorker netWorker) {
		// The version name defaults to "1.0.0" and is replaced by the real one when it can be
		// read; any exception from getAppVersionName is swallowed, so the init request is still
		// sent with the default.
		String lastloginversion = "1.0.0";
		String serviceName = "init";
		try {
			lastloginversion = WFFunc.getAppVersionName(mContext);
		} catch (Exception e) {
		}
		// A version name of exactly "6.5.3" is reported to the server as "6.5.2"; every other
		// value, including the "1.0.0" fallback, goes out unchanged.
		if ("6.5.3".equals(lastloginversion)) {
			lastloginversion = "6.5.2";
		}
		// Because the name is "init", getFullURL returns the fixed WFConfig address here, which is
		// why this request can run before any SysInitInfo exists.
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("lastloginversion", lastloginversion);
		// The device identifier from WFFunc.getDeviceID is sent alongside the version under the
		// key device_sn.
		postParams.put("device_sn", WFFunc.getDeviceID(mContext));

		// The reply is parsed into SysInitInfoList; nothing in this method stores it, so whatever
		// later makes SysInitInfo available to getFullURL happens where the task's result is
		// consumed.
		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public SysInitInfoList parse(JSONObject root) throws Exception {
				return new SysInitInfoList(root);
			}
		};
		// Tagged with HmsNetTaskList.INIT even though the service name above is the literal "init"
		// rather than taken from that entry.
		task.setObject(HmsNetTaskList.INIT);
		netWorker.executeTask(task);
	}

	/**
	 * 获取微信接口
	 * 
	 * @param netWorker
	 * @param url
	 */
	public static void getWeiXinPay(WFNetWorker netWorker, String url) {
		// The URL is used exactly as passed in rather than built by getFullURL, so this works
		// without SysInitInfo; the service name is left empty and no POST fields are added.
		String serviceName = "";

		HashMap<String, String> postParams = new HashMap<String, String>();

		// The reply is turned into a WeiXinPay object, and no HmsNetTaskList entry is attached to
		// the task.
		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public WeiXinPay parse(JSONObject root) throws Exception {
				return new WeiXinPay(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 获取支付宝接口
	 * 
	 * @param netWorker
	 * @param url
	 */
	public static void getAlipy(WFNetWorker netWorker, String url) {
		// Mirrors getWeiXinPay step for step: caller-supplied URL, empty service name, an empty
		// field map, and the reply parsed into Alipy with no setObject tag.
		String serviceName = "";

		HashMap<String, String> postParams = new HashMap<String, String>();

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public Alipy parse(JSONObject root) throws Exception {
				return new Alipy(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 数据字典表接口
	 * 
	 * @param netWorker
	 * @param tableName
	 */
	public static void getDicList(WFNetWorker netWorker, String tableName) {
		// The table name chosen by the caller is the only field sent; the server's answer is
		// parsed into DicList and the task carries no tag.
		String serviceName = "dic_list";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("tableName", tableName);

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public DicList parse(JSONObject root) throws Exception {
				return new DicList(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 获得评论列表
	 * 
	 * @param netWorker
	 * @param goodsid
	 * @param keytype
	 * @param page
	 */
	public static void getreplyList(WFNetWorker netWorker, String goodsid,
			String keytype, String page) {
		// Service name and setObject tag both come from GOODS_REPLY_LIST, so the URL and the
		// task's tag stay in step if that entry changes; the goodsid argument is posted under the
		// key goods_id.
		String serviceName = HmsNetTaskList.GOODS_REPLY_LIST.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("goods_id", goodsid);
		postParams.put("keytype", keytype);
		postParams.put("page", page);

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public ReplyList parse(JSONObject root) throws Exception {
				return new ReplyList(root);
			}
		};
		task.setObject(HmsNetTaskList.GOODS_REPLY_LIST);
		netWorker.executeTask(task);
	}

	/**
	 * Requests the advertisements for one adtype value, parsing the answer into AdList and tagging
	 * the task with AD_LIST.
	 */
	public static void getAdList(WFNetWorker netWorker, String adtype) {
		String serviceName = HmsNetTaskList.AD_LIST.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("adtype", adtype);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public AdList parse(JSONObject root) throws Exception {
				return new AdList(root);
			}
		};
		task.setObject(HmsNetTaskList.AD_LIST);
		netWorker.executeTask(task);
	}

	/**
	 * 获取商品列表
	 * 
	 * @param netWorker
	 * @param keytype
	 * @param keyid
	 * @param orderby
	 * @param page
	 */
	public static void getBlog_list(WFNetWorker netWorker, String keytype,
			String keyid, String orderby, String page) {
		// All four filters, page included, are posted as strings exactly as given, so the caller
		// chooses which page to ask for, for example "1" and then "2".
		String serviceName = HmsNetTaskList.GOODS_LIST.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("keytype", keytype);
		postParams.put("keyid", keyid);
		postParams.put("orderby", orderby);
		postParams.put("page", page);

		// The answer is parsed into BlogList, the same model getBlog uses for a single item.
		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public BlogList parse(JSONObject root) throws Exception {
				return new BlogList(root);
			}
		};
		task.setObject(HmsNetTaskList.GOODS_LIST);
		netWorker.executeTask(task);
	}

	/**
	 * 获取特色商品
	 * 
	 * @param netWorker
	 * @param page
	 */
	public static void getHmsGoodsList(WFNetWorker netWorker, String page) {
		// Uses a literal service name and attaches no tag; only the page is posted and the reply
		// becomes HmsGoodsList.
		String serviceName = "hms_goods_list";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("page", page);

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public HmsGoodsList parse(JSONObject root) throws Exception {
				return new HmsGoodsList(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 获取商品详情
	 * 
	 * @param netWorker
	 * @param id
	 */
	public static void getBlog(WFNetWorker netWorker, String id) {
		// Fetches one goods record by id but parses it with BlogList, the list model getBlog_list
		// also uses, under the GOODS_GET tag.
		String serviceName = HmsNetTaskList.GOODS_GET.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("id", id);

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public BlogList parse(JSONObject root) throws Exception {
				return new BlogList(root);
			}
		};
		task.setObject(HmsNetTaskList.GOODS_GET);
		netWorker.executeTask(task);
	}

	/**
	 * Requests the images belonging to one goods id, posted under goods_id, and tags the task with
	 * IMG_LIST.
	 */
	public static void getImgList(WFNetWorker netWorker, String goodsid) {
		String serviceName = HmsNetTaskList.IMG_LIST.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("goods_id", goodsid);

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			// WFResponseList is subclassed inline so that its parseJson hook turns each JSON
			// object it is handed into an Img; the element type is fixed here while the list
			// handling stays in WFResponseList.
			@Override
			public WFResponseList<Img> parse(JSONObject root) throws Exception {
				return new WFResponseList<Img>(root) { @Override public Img parseJson(JSONObject json) { return new Img(json); } };
			}
		};
		task.setObject(HmsNetTaskList.IMG_LIST);
		netWorker.executeTask(task);
	}

	/**
	 * Only the page number is posted; the reply becomes BrandList and the task is tagged
	 * BRAND_LIST.
	 */
	public static void getBrandList(WFNetWorker netWorker, String page) {
		String serviceName = HmsNetTaskList.BRAND_LIST.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("page", page);

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public BrandList parse(JSONObject root) throws Exception {
				return new BrandList(root);
			}
		};
		task.setObject(HmsNetTaskList.BRAND_LIST);

		netWorker.executeTask(task);
	}

	/**
	 * Posts product_id and buycount, the same two keys cartAdd uses, but to the GOODS_PRODUCT_BUY
	 * service; only a generic WFResponse is built from the reply.
	 */
	public static void goodsBuy(WFNetWorker netWorker, String product_id,
			String buycount) {
		String serviceName = HmsNetTaskList.GOODS_PRODUCT_BUY
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("product_id", product_id);
		postParams.put("buycount", buycount);

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};

		task.setObject(HmsNetTaskList.GOODS_PRODUCT_BUY);
		netWorker.executeTask(task);
	}

	/**
	 * 添加喜欢
	 * 
	 * @param netWorker
	 * @param userid
	 * @param keyid
	 * @param keytype
	 */
	public static void addLove(WFNetWorker netWorker, String userid,
			String keyid, String keytype) {
		// Marks one item, identified by keyid and keytype, as liked; the reply is a plain
		// WFResponse and the task is tagged LOVE_ADD.
		String serviceName = HmsNetTaskList.LOVE_ADD.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("keyid", keyid);
		postParams.put("keytype", keytype);

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		task.setObject(HmsNetTaskList.LOVE_ADD);
		netWorker.executeTask(task);
	}

	/**
	 * Takes keytype before keyid, the reverse of addLove, and posts the id under the key idList
	 * instead of keyid, so callers moving between the two must swap both order and meaning.
	 */
	public static void removeLove(WFNetWorker netWorker, String keytype,
			String keyid) {
		String serviceName = HmsNetTaskList.LOVE_REMOVE.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("keytype", keytype);
		postParams.put("idList", keyid);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		task.setObject(HmsNetTaskList.LOVE_REMOVE);
		netWorker.executeTask(task);
	}

	/**
	 * The checkout request carries no POST fields at all, so nothing about the cart's contents is
	 * sent from here; the reply is parsed into CartOrder with no tag attached.
	 */
	public static void addCartOrder(WFNetWorker netWorker) {
		String serviceName = "cart_checkout";
		String url = getFullURL(serviceName);
		HashMap<String, String> postParams = new HashMap<String, String>();
		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public CartOrder parse(JSONObject root) throws Exception {
				return new CartOrder(root);
			}
		};

		netWorker.executeTask(task);
	}

	/**
	 * Lists the coupons usable for one shop's part of the cart, page by page, parsing the reply
	 * into CouponList.
	 */
	public static void getCouponCartList(WFNetWorker netWorker,
			String shop_id, String page) {
		String serviceName = "coupon_cart_list";
		String url = getFullURL(serviceName);
		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("shop_id", shop_id);
		postParams.put("page", page);
		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public CouponList parse(JSONObject root) throws Exception {
				return new CouponList(root);
			}
		};

		netWorker.executeTask(task);
	}

	/**
	 * Applies one coupon code to one shop within the cart; shop_id selects the shop and the reply
	 * is only a WFResponse.
	 */
	public static void saveCoupon(WFNetWorker netWorker, String shop_id,
			String couponcode) {
		String serviceName = "coupon_cart_save";
		String url = getFullURL(serviceName);
		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("shop_id", shop_id);
		postParams.put("couponcode", couponcode);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};

		netWorker.executeTask(task);
	}

	/**
	 * Records which postage option, by postage_id, applies to one shop in the cart; the reply is a
	 * plain WFResponse.
	 */
	public static void savePostage(WFNetWorker netWorker, String shop_id,
			String postage_id) {
		String serviceName = "cart_postage_submit";
		String url = getFullURL(serviceName);
		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("shop_id", shop_id);
		postParams.put("postage_id", postage_id);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};

		netWorker.executeTask(task);
	}

	/**
	 * Lists postage options for a shop, page by page; the answer is parsed into PostList and the
	 * task carries no tag.
	 */
	public static void getPostList(WFNetWorker netWorker, String shop_id,
			String page) {
		String serviceName = "postage_list";
		String url = getFullURL(serviceName);
		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("shop_id", shop_id);
		postParams.put("page", page);
		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public PostList parse(JSONObject root) throws Exception {
				return new PostList(root);
			}
		};

		netWorker.executeTask(task);
	}

	/**
	 * Submits the chosen delivery address for the cart by its recvarea_id alone; the reply is a
	 * plain WFResponse.
	 */
	public static void saveRecvarea(WFNetWorker netWorker, String recvarea_id) {
		String serviceName = "cart_recvarea_submit";
		String url = getFullURL(serviceName);
		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("recvarea_id", recvarea_id);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};

		netWorker.executeTask(task);
	}

	/**
	 * Fetches one delivery address by id and parses it into Recvarea, the single-address model.
	 */
	public static void getAddressById(WFNetWorker netWorker, String id) {
		String serviceName = "recvarea_get";
		String url = getFullURL(serviceName);
		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("id", id);
		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public Recvarea parse(JSONObject root) throws Exception {
				return new Recvarea(root);
			}
		};

		netWorker.executeTask(task);
	}

	/**
	 * Submits the cart with no POST fields; the reply is parsed into Payid, the same model
	 * clientVipBuy returns.
	 */
	public static void orderSubmit(WFNetWorker netWorker) {
		String serviceName = "cart_submit";
		String url = getFullURL(serviceName);
		HashMap<String, String> postParams = new HashMap<String, String>();

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public Payid parse(JSONObject root) throws Exception {
				return new Payid(root);
			}
		};

		netWorker.executeTask(task);
	}

	/**
	 * The payid argument is posted under the key pay_id, and the available payment choices come
	 * back as PayList.
	 */
	public static void getPayList(WFNetWorker netWorker, String payid) {
		String serviceName = "pay_select_list";
		String url = getFullURL(serviceName);
		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("pay_id", payid);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public PayList parse(JSONObject root) throws Exception {
				return new PayList(root);
			}
		};

		netWorker.executeTask(task);
	}

	/**
	 * No fields are posted; the cart contents are parsed into CartList and the task is tagged
	 * CART_LIST.
	 */
	public static void getCartList(WFNetWorker netWorker) {
		String serviceName = HmsNetTaskList.CART_LIST.getServiceName();
		String url = getFullURL(serviceName);
		HashMap<String, String> postParams = new HashMap<String, String>();

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public CartList parse(JSONObject root) throws Exception {
				return new CartList(root);
			}
		};

		task.setObject(HmsNetTaskList.CART_LIST);
		netWorker.executeTask(task);
	}

	// ------------------------------------------
	// 放入购物车
	// ------------------------------------------
	public static void cartAdd(WFNetWorker netWorker,
							 String productid,String buycount) {
		// Adds buycount units of one product to the cart using the same field names as goodsBuy,
		// but against CART_ADD; only a generic WFResponse is built.
		String serviceName = HmsNetTaskList.CART_ADD
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("product_id", productid);
		postParams.put("buycount", buycount);

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};

		task.setObject(HmsNetTaskList.CART_ADD);
		netWorker.executeTask(task);
	}

	// 操作购物车
	public static void cartSaveoperate(WFNetWorker netWorker,
			String idlist,String number) {
		// Despite the method name, the service used is CART_PRICE_GET and the reply is read as
		// CartGet; idlist and number are passed through unchanged, so any list formatting is the
		// caller's job.
		String serviceName = HmsNetTaskList.CART_PRICE_GET
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("idlist", idlist);
		postParams.put("number", number);

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public CartGet parse(JSONObject root) throws Exception {
				return new CartGet(root);
			}
		};

		task.setObject(HmsNetTaskList.CART_PRICE_GET);
		netWorker.executeTask(task);
	}
	
	// 获取购买字数
	public static void getBuyCount(WFNetWorker netWorker) {
		// Asks for the cart's item count with no fields, parsing the answer into CartGetCount
		// under the CART_BUYCOUNT_GET tag.
		String serviceName = HmsNetTaskList.CART_BUYCOUNT_GET
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public CartGetCount parse(JSONObject root) throws Exception {
				return new CartGetCount(root);
			}
		};

		task.setObject(HmsNetTaskList.CART_BUYCOUNT_GET);
		netWorker.executeTask(task);
	}

	// 清空购物车
	public static void clearCrat(WFNetWorker netWorker) {
		// Clears the whole cart with an empty field map; the reply is a plain WFResponse tagged
		// CART_CLEAR.
		String serviceName = HmsNetTaskList.CART_CLEAR
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};

		task.setObject(HmsNetTaskList.CART_CLEAR);
		netWorker.executeTask(task);
	}

	// 删除购物车
	public static void deleteCrat(WFNetWorker netWorker, String productid) {
		// The productid argument is posted under product_idlist, so a single id or whatever list
		// string the caller builds goes out unchanged.
		String serviceName = HmsNetTaskList.CART_REMOVE
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("product_idlist", productid);
		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};

		task.setObject(HmsNetTaskList.CART_REMOVE);
		netWorker.executeTask(task);
	}

	public static void cartGet(WFNetWorker netWorker, String token) {
		// No POST fields are added; the reply is parsed into CartInfo and no HmsNetTaskList tag is
		// attached.
		String serviceName = "cart_get";
		String url = getFullURL(serviceName);


		HashMap<String, String> postParams = new HashMap<String, String>();
		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public CartInfo parse(JSONObject root) throws Exception {
				return new CartInfo(root);
			}
		};

		netWorker.executeTask(task);
	}

	/**
	 * 限购接口
	 * 
	 * @param netWorker
	 * @param id
	 * @param buycount
	 */
	public static void limitVerify(WFNetWorker netWorker, String token,
			String id, String buycount) {
		// Checks a purchase quantity against a purchase limit by posting the item id and buycount;
		// the outcome is whatever WFResponse extracts.
		String serviceName = "limit_verify";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("id", id);
		postParams.put("buycount", buycount);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 手机号登陆
	 * 
	 * @param mContext
	 * @param netWorker
	 * @param username
	 * @param password
	 * @param keytype
	 */
	public static void client_login(Context mContext, WFNetWorker netWorker,
			String username, String password, String keytype, String plattype,
			String uid, String avatar, String nickname, String sex, 
			String age,String limit,String unionid) {
		// Every credential and third-party profile argument is posted on each call; HashMap
		// accepts null values, so a null argument is stored as a null field and its encoding is
		// left to the task.
		String serviceName = HmsNetTaskList.CLIENT_LOGIN.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("username", username);
		postParams.put("password", password);
		postParams.put("keytype", keytype);
		postParams.put("devicetype", "2");// devicetype 1 苹果 2安卓
		postParams.put("plattype", plattype);
		// Only PackageManager.NameNotFoundException is caught here, unlike the catch-all in init;
		// on that failure the version stays "1.0.0".
		String lastloginversion = "1.0.0";
		try {
			lastloginversion = WFFunc.getAppVersionName(mContext);
		} catch (PackageManager.NameNotFoundException e) {
		}
		postParams.put("lastloginversion", lastloginversion);
		postParams.put("uid", uid);
		postParams.put("avatar", avatar);
		postParams.put("nickname", nickname);
		postParams.put("sex", sex);
		postParams.put("age", age);
		postParams.put("limit", limit);
		postParams.put("unionid", unionid);
		// The login reply is parsed into ClientLogin, and the task is tagged CLIENT_LOGIN just
		// below.
		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public ClientLogin parse(JSONObject root) throws Exception {
				return new ClientLogin(root);
			}
		};
		task.setObject(HmsNetTaskList.CLIENT_LOGIN);
		netWorker.executeTask(task);
	}

	/**
	 * 手机号是否存在
	 * 
	 * @param netWorker
	 * @param keytype
	 * @param username
	 */
	public static void client_verify(WFNetWorker netWorker,
			String keytype, String username) {
		// Asks whether a username already exists for a given keytype; the answer is only what a
		// generic WFResponse carries.
		String serviceName = "client_verify";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("username", username);
		postParams.put("keytype", keytype);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 获取6位验证码
	 * 
	 * @param netWorker
	 * @param username
	 */
	public static void code_get(WFNetWorker netWorker, String username) {
		// Requests a verification code for the given username, posting nothing else; the reply is
		// a plain WFResponse.
		String serviceName = "code_get";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("username", username);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 手机号注册
	 * 
	 * @param netWorker
	 * @param temp_token
	 * @param username
	 * @param password
	 * @param from_id
	 * @param nickname
	 * @param sex
	 * @param birthday
	 */
	public static void client_add(WFNetWorker netWorker, String temp_token,
			String username, String password, String from_id,
			String nickname, String sex, String birthday) {
		// Registration posts temp_token together with an explicitly empty token field and the
		// profile fields from_id, nickname, sex and birthday.
		String serviceName = "client_add";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("temp_token", temp_token);
		postParams.put("username", username);
		postParams.put("token", "");
		postParams.put("password", password);
		postParams.put("from_id", from_id);
		postParams.put("nickname", nickname);
		postParams.put("sex", sex);
		postParams.put("birthday", birthday);

		// Built as a plain WFNetTask rather than an HMSTask, as password_reset and thirdSave also
		// are.
		WFNetTask task = new WFNetTask(serviceName, url, postParams) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void file_upload(WFNetWorker netWorker, String keytype,
			String keyid, String duration, String orderby, String content,
			String temp_file) {
		// Text fields go into postParams while temp_file goes into a separate map passed to the
		// four-argument HMSTask constructor; that two-map form is used only here and in
		// img_upload.
		String serviceName = "file_upload";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("keytype", keytype);
		postParams.put("keyid", keyid);
		postParams.put("duration", duration);
		postParams.put("orderby", orderby);
		postParams.put("content", content);

		HashMap<String, String> postFiles = new HashMap<String, String>();
		postFiles.put("temp_file", temp_file);

		HMSTask task = new HMSTask(serviceName, url, postParams, postFiles) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void img_upload(WFNetWorker netWorker, String temp_file,
			String keytype) {
		// Uploads one file under the temp_file key with keytype as the only text field; the reply
		// is parsed into ImgUrl and tagged IMG_UPLOAD.
		String serviceName = HmsNetTaskList.IMG_UPLOAD.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		HashMap<String, String> postFiles = new HashMap<String, String>();

		postFiles.put("temp_file", temp_file);
		postParams.put("keytype", keytype);

		HMSTask task = new HMSTask(serviceName, url, postParams, postFiles) {

			@Override
			public ImgUrl parse(JSONObject root) throws Exception {
				return new ImgUrl(root);
			}
		};
		task.setObject(HmsNetTaskList.IMG_UPLOAD);
		netWorker.executeTask(task);
	}

	public static void password_reset(WFNetWorker netWorker,
			String temp_token, String new_password, String keytype) {
		// Resets a password using a temp_token instead of the old password, posting the new
		// password and keytype with it.
		String serviceName = "client_password_reset";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("temp_token", temp_token);
		postParams.put("new_password", new_password);
		postParams.put("keytype", keytype);

		// Another plain WFNetTask rather than an HMSTask, matching client_add.
		WFNetTask task = new WFNetTask(serviceName, url, postParams) {

			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void code_verify(WFNetWorker netWorker, String username,
			String code) {
		// Verifies a code sent to a username and parses the reply into TempToken; the methods here
		// that post a temp_token field are client_add, password_reset and username_save.
		String serviceName = "code_verify";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("username", username);
		postParams.put("code", code);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public TempToken parse(JSONObject root) throws Exception {
				return new TempToken(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void device_save(WFNetWorker netWorker, String deviceid,
			String devicetype, String channelid) {
		// The channelid argument is printed to standard output before being posted under the key
		// getui_id, while deviceid and devicetype go out under their own names.
		String serviceName = HmsNetTaskList.CLIENT_DEVICE_SAVE
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("deviceid", deviceid);
		System.out.println(channelid);
		postParams.put("devicetype", devicetype);
		postParams.put("getui_id", channelid);

		// The reply is a generic WFResponse, and the task carries the CLIENT_DEVICE_SAVE tag.
		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		task.setObject(HmsNetTaskList.CLIENT_DEVICE_SAVE);
		netWorker.executeTask(task);
	}

	public static void client_get(WFNetWorker netWorker, String id) {
		// Fetches one client record by id and parses it into ClientGet; no tag is attached.
		String serviceName = "client_get";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("id", id);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public ClientGet parse(JSONObject root) throws Exception {
				return new ClientGet(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 第三方登录接口
	 * 
	 * @param netWorker
	 * @param mContext
	 * @param thirdtype
	 * @param thirduid
	 * @param avatar
	 * @param nickname
	 * @param sex
	 * @param age
	 */
	public static void platform_save(WFNetWorker netWorker, Context mContext,
			String thirdtype, String thirduid, String avatar, String nickname,
			String sex, String age) {
		// thirdtype and thirduid are posted under plattype and uid, devicetype is fixed at "2",
		// and the version name falls back to "1.0.0" on any exception.
		String serviceName = "platform_save";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("devicetype", "2");
		String lastloginversion = "1.0.0";
		try {
			lastloginversion = WFFunc.getAppVersionName(mContext);
		} catch (Exception e) {
		}
		postParams.put("lastloginversion", lastloginversion);
		postParams.put("plattype", thirdtype);
		postParams.put("uid", thirduid);
		postParams.put("avatar", avatar);
		postParams.put("nickname", nickname);
		postParams.put("sex", sex);
		postParams.put("age", age);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 测试：请求给定地址（会话测试）
	 */
	public static void getTest(WFNetWorker netWorker, String url) {
		// Sends an empty POST to the caller's URL under the service name "test", bypassing
		// getFullURL, so it does not depend on SysInitInfo.
		HMSTask task = new HMSTask("test", url, new HashMap<String, String>()) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 退出登录
	 * 
	 * @param netWorker
	 */
	public static void client_loginout(WFNetWorker netWorker) {
		// Logs out with an empty field map; the reply is a plain WFResponse and no tag is
		// attached.
		String serviceName = "client_loginout";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void password_save(WFNetWorker netWorker, String keytype,
			String old_password, String new_password) {
		// Changes a password by posting keytype with the old and new passwords;
		// clientPasswordCheck posts the same keytype and old_password pair on its own.
		String serviceName = "client_password_save";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("keytype", keytype);
		postParams.put("old_password", old_password);
		postParams.put("new_password", new_password);

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static boolean thirdSave(WFNetWorker netWorker) {
		// Replays a stored third-party login: nothing is sent unless the preference "ist" holds
		// exactly "yes", in which case the request is queued and true is returned; otherwise false
		// comes back and netWorker is left untouched.
		Context mContext = HMSApplication.getInstance();

		if ("yes".equals(WFSP.get(mContext, "ist"))) {

			String serviceName = "platform_save";
			String url = getFullURL(serviceName);

			HashMap<String, String> postParams = new HashMap<String, String>();
			postParams.put("devicetype", "2");
			String lastloginversion = "1.0.0";
			try {
				// This path sends the numeric version code turned into a string, where
				// platform_save sends the version name; if the lookup fails the stack trace is
				// printed and "1.0.0" is kept.
				lastloginversion = "" + WFFunc.getAppVersionCode(HMSApplication.getInstance());
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			postParams.put("lastloginversion", lastloginversion);
			// Each profile field is read back from preferences under its own key, thirdtype,
			// thirduid, avatar, nickname, sex and age, and posted under the same names
			// platform_save uses.
			String thirdtype = WFSP.get(mContext,
					"thirdtype");
			postParams.put("plattype", thirdtype);
			String thirduid = WFSP.get(mContext, "thirduid");
			postParams.put("uid", thirduid);
			String avatar = WFSP.get(mContext, "avatar");
			postParams.put("avatar", avatar);
			String nickname = WFSP.get(mContext, "nickname");
			postParams.put("nickname", nickname);
			String sex = WFSP.get(mContext, "sex");
			postParams.put("sex", sex);
			String age = WFSP.get(mContext, "age");
			postParams.put("age", age);
			
			// Built as a plain WFNetTask, not an HMSTask, like client_add and password_reset.
			WFNetTask task = new WFNetTask(serviceName, url, postParams) {

				@Override
				public WFResponse parse(JSONObject root) throws Exception {
					return new WFResponse(root);
				}
			};
			netWorker.executeTask(task);
			return true;
		}
		return false;
	}

	public static void username_save(WFNetWorker netWorker,
			String temp_token, String password, String username) {
		// Sets a username and password for the account identified by temp_token; the reply is a
		// plain WFResponse.
		String serviceName = "username_save";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("temp_token", temp_token);
		postParams.put("password", password);
		postParams.put("username", username);

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * Three client_save overloads share this service and the fixed keytype "1"; Java chooses by
	 * parameter types, so one String posts nickname, a String plus an int posts birthday, and two
	 * Strings post sex.
	 */
	public static void client_save(WFNetWorker netWorker, String nickname) {
		String serviceName = "client_save";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("nickname", nickname);
		postParams.put("keytype", "1");

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void client_save(WFNetWorker netWorker, String birthday, int agg) {
		// The String and int overload: birthday is posted with keytype "1".
		String serviceName = "client_save";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("birthday", birthday);
		postParams.put("keytype", "1");

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void client_save(WFNetWorker netWorker, String sex, String age) {
		// The two-String overload: sex is posted with keytype "1".
		String serviceName = "client_save";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("sex", sex);
		postParams.put("keytype", "1");

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void authcode_verify(WFNetWorker netWorker, String realname,
			String authcode) {
		// Posts a real name together with an authcode for verification; the result is whatever a
		// generic WFResponse carries.
		String serviceName = "authcode_verify";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("realname", realname);
		postParams.put("authcode", authcode);

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void recvarea_list(WFNetWorker netWorker) {
		// No fields are posted; the saved addresses come back as AddressList, tagged
		// RECVAREA_LIST.
		String serviceName = HmsNetTaskList.RECVAREA_LIST.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public AddressList parse(JSONObject root) throws Exception {
				return new AddressList(root);
			}
		};
		task.setObject(HmsNetTaskList.RECVAREA_LIST);
		netWorker.executeTask(task);
	}

	public static void score_list(WFNetWorker netWorker, String page) {
		// Pages through the score log via log_score_list and parses the reply into ScoreList.
		String serviceName = "log_score_list";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("page", page);

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public ScoreList parse(JSONObject root) throws Exception {
				return new ScoreList(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void pointList(WFNetWorker netWorker, String type, String page) {
		// Pages through the point log filtered by type; the reply is parsed by the same ScoreList
		// class score_list uses.
		String serviceName = "log_point_list";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("type", type);
		postParams.put("page", page);

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public ScoreList parse(JSONObject root) throws Exception {
				return new ScoreList(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void brand_list(WFNetWorker netWorker, String token,
			String keytype, String keyid, String orderby, String page) {
		// Posts the token explicitly among its fields along with the same keytype, keyid, orderby
		// and page filters getBlog_list sends; the reply is only a WFResponse.
		String serviceName = "brand_list";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("token", token);
		postParams.put("keytype", keytype);
		postParams.put("keyid", keyid);
		postParams.put("orderby", orderby);
		postParams.put("page", page);

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void goodstype_list(WFNetWorker netWorker,
			String keytype, String parentid) {
		// Lists goods types under one parent for a keytype, parsing into GoodsTypeList under the
		// GOODSTYPE_LIST tag.
		String serviceName = HmsNetTaskList.GOODSTYPE_LIST.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("keytype", keytype);
		postParams.put("parentid", parentid);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public GoodsTypeList parse(JSONObject root) throws Exception {
				return new GoodsTypeList(root);
			}
		};
		task.setObject(HmsNetTaskList.GOODSTYPE_LIST);
		netWorker.executeTask(task);
	}

	/**
	 * 新建收货地址
	 * 
	 * @param netWorker
	 * @param client_id
	 * @param name
	 * @param phone
	 * @param area_province
	 * @param area_city
	 * @param area_district
	 * @param address
	 * @param zipcode
	 * @param typename
	 */
	public static void recvarea_add(WFNetWorker netWorker, String client_id,
			String name, String phone, String area_province,
			String area_city, String area_district, String address,
			String zipcode, String typename) {
		// Creates an address owned by client_id from the nine address fields; the reply is parsed
		// into RecvareaAdd rather than a plain WFResponse.
		String serviceName = "recvarea_add";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("client_id", client_id);
		postParams.put("name", name);
		postParams.put("phone", phone);
		postParams.put("area_province", area_province);
		postParams.put("area_city", area_city);
		postParams.put("area_district", area_district);
		postParams.put("address", address);
		postParams.put("zipcode", zipcode);
		postParams.put("typename", typename);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public RecvareaAdd parse(JSONObject root) throws Exception {
				return new RecvareaAdd(root);
			}
		};

		netWorker.executeTask(task);
	}

	/**
	 * 修改收货地址
	 * 
	 * @param netWorker
	 * @param id
	 * @param name
	 * @param phone
	 * @param area_province
	 * @param area_city
	 * @param area_district
	 * @param address
	 * @param zipcode
	 * @param typename
	 */
	public static void recvarea_save(WFNetWorker netWorker, String id,
			String name, String phone, String area_province,
			String area_city, String area_district, String address,
			String zipcode, String typename) {
		// Sends the same address fields as recvarea_add, except that the record is named by its
		// own id instead of a client_id, and only a WFResponse is built.
		String serviceName = "recvarea_save";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("id", id);
		postParams.put("name", name);
		postParams.put("phone", phone);
		postParams.put("area_province", area_province);
		postParams.put("area_city", area_city);
		postParams.put("area_district", area_district);
		postParams.put("address", address);
		postParams.put("zipcode", zipcode);
		postParams.put("typename", typename);

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);

			}
		};
		netWorker.executeTask(task);
	}

	public static void recvarea_default(WFNetWorker netWorker, String id) {
		// Makes one address the default by id; the reply is a plain WFResponse tagged
		// RECVAREA_DEFAULT.
		String serviceName = HmsNetTaskList.RECVAREA_DEFAULT
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("id", id);

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		task.setObject(HmsNetTaskList.RECVAREA_DEFAULT);
		netWorker.executeTask(task);
	}

	public static void recvarea_remove(WFNetWorker netWorker, String id) {
		// Deletes one address by id; the reply is a plain WFResponse tagged RECVAREA_REMOVE.
		String serviceName = HmsNetTaskList.RECVAREA_REMOVE
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("id", id);
		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		task.setObject(HmsNetTaskList.RECVAREA_REMOVE);
		netWorker.executeTask(task);
	}

	public static void love_list(WFNetWorker netWorker, String page) {
		// Pages through liked goods, parsing into LoveList under the LOVE_GOODS_LIST tag.
		String serviceName = HmsNetTaskList.LOVE_GOODS_LIST
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("page", page);
		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public LoveList parse(JSONObject root) throws Exception {
				return new LoveList(root);
			}
		};
		task.setObject(HmsNetTaskList.LOVE_GOODS_LIST);
		netWorker.executeTask(task);
	}

	public static void pay_list(WFNetWorker netWorker) {
		// Lists payment methods with no fields; each element of the reply list becomes a Pay
		// through the inline parseJson hook.
		String serviceName = "pay_list";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public WFResponseList<Pay> parse(JSONObject root) throws Exception {
				return new WFResponseList<Pay>(root) { @Override public Pay parseJson(JSONObject json) { return new Pay(json); } };
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 未读消息提示
	 * @param netWorker
	 */
	public static void notice_count(WFNetWorker netWorker) {
		// The unread-notice counts come back as a list, so each JSON element is turned into a
		// NoticeCount; the task is tagged NOTICE_COUNT.
		String serviceName = HmsNetTaskList.NOTICE_COUNT
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public WFResponseList<NoticeCount> parse(JSONObject root) throws Exception {
				return new WFResponseList<NoticeCount>(root) { @Override public NoticeCount parseJson(JSONObject json) { return new NoticeCount(json); } };
			}
		};
		task.setObject(HmsNetTaskList.NOTICE_COUNT);
		netWorker.executeTask(task);
	}

	public static void notice_remove(WFNetWorker netWorker, String idList) {
		// Removes the notices named in idList, posted as a single string exactly as the caller
		// built it.
		String serviceName = "notice_remove";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("idList", idList);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 提交反馈
	 * 
	 * @param netWorker
	 * @param content
	 */
	public static void advice_add(WFNetWorker netWorker, String content) {
		// Submits a feedback text under content; the reply is a plain WFResponse with no tag.
		String serviceName = "advice_add";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("content", content);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void getCartCouponList(WFNetWorker netWorker,
			String keytype, String parentid) {
		// The parentid argument is posted under the key shop_id, and the reply is parsed into
		// CartCouponList.
		String serviceName = "cart_coupon_list";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("shop_id", parentid);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public CartCouponList parse(JSONObject root) throws Exception {
				return new CartCouponList(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 分享自动领取积分接口
	 * 
	 * @param netWorker
	 * @param page
	 */
	public static void share_list(WFNetWorker netWorker, String page) {
		// Pages through shares, parsing the reply into ShareList; page is the only field sent.
		String serviceName = "share_list";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("page", page);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public ShareList parse(JSONObject root) throws Exception {
				return new ShareList(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 优惠券列表
	 * 
	 * @param netWorker
	 * @param keytype
	 * @param page
	 */
	public static void coupon_list(WFNetWorker netWorker, String keytype,
			String page) {
		// Pages through the client's coupons filtered by keytype, parsing into ClientCouponList.
		String serviceName = "coupon_list";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("keytype", keytype);
		postParams.put("page", page);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public ClientCouponList parse(JSONObject root) throws Exception {
				return new ClientCouponList(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 全部订单接口
	 * 
	 * @param netWorker
	 * @param keytype
	 * @param page
	 */
	public static void bill_list(WFNetWorker netWorker, String keytype,
			String page) {
		// Pages through orders filtered by keytype, parsing the reply into OrderList; bill_get
		// returns the matching detail model for one order.
		String serviceName = "bill_list";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("keytype", keytype);
		postParams.put("page", page);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public OrderList parse(JSONObject root) throws Exception {
				return new OrderList(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 消息接口
	 * 
	 * @param netWorker
	 * @param page
	 */
	public static void notice_list(WFNetWorker netWorker, String page) {
		// Pages through notices, parsing the reply into NoticeList; no tag is attached.
		String serviceName = "notice_list";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("page", page);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public NoticeList parse(JSONObject root) throws Exception {
				return new NoticeList(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void notice_looktype_save(WFNetWorker netWorker,
			String idList, String looktype) {
		// Sets the looktype of the notices named in idList in one request; both values are posted
		// as given.
		String serviceName = "notice_looktype_save";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("idList", idList);
		postParams.put("looktype", looktype);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 后台删除订单接口
	 * 
	 * @param netWorker
	 * @param id
	 */
	public static void bill_client_remove(WFNetWorker netWorker, String id) {
		// Removes one order by id through bill_client_remove; only a generic WFResponse is built.
		String serviceName = "bill_client_remove";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("id", id);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 取消订单
	 * 
	 * @param netWorker
	 * @param id
	 */
	public static void bill_client_cancel(WFNetWorker netWorker, String id) {
		// Cancels one order by id; the reply is a plain WFResponse with no tag.
		String serviceName = "bill_client_cancel";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("id", id);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 确认收货接口
	 * 
	 * @param netWorker
	 * @param id
	 */
	public static void bill_client_confirm(WFNetWorker netWorker, String id) {
		// Confirms receipt of one order by id; the reply is a plain WFResponse.
		String serviceName = "bill_client_confirm";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("id", id);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);

	}

	/**
	 * 订单详情接口
	 * 
	 * @param netWorker
	 * @param id
	 */
	public static void bill_get(WFNetWorker netWorker, String id) {
		// Fetches one order by id and parses it into OrderDetail.
		String serviceName = "bill_get";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("id", id);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public OrderDetail parse(JSONObject root) throws Exception {
				return new OrderDetail(root);
			}
		};
		netWorker.executeTask(task);

	}

	/**
	 * 订单付款接口
	 * 
	 * @param netWorker
	 * @param id
	 */
	public static void bill_client_pay(WFNetWorker netWorker, String id) {
		// Pays one order by id; the reply is parsed into Recharge, the same model
		// client_feeaccount_pay returns.
		String serviceName = "bill_client_pay";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("id", id);
		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public Recharge parse(JSONObject root) throws Exception {
				return new Recharge(root);
			}
		};

		netWorker.executeTask(task);
	}

	/**
	 * 提交评论列表
	 * 
	 * @param netWorker
	 * @param reply_data
	 */
	public static void reply_add(WFNetWorker netWorker, String reply_data) {
		// The reply_data string is posted under the key jsonData exactly as given, so serialising
		// the reviews into that string is the caller's job.
		String serviceName = "reply_add";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("jsonData", reply_data);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};

		netWorker.executeTask(task);
	}

	/**
	 * 手机绑定
	 * 
	 * @param netWorker
	 * @param mobile
	 * @param code
	 */
	public static void client_bind_mobile(WFNetWorker netWorker,
			String mobile, String code) {
		// Binds a mobile number using a code; the same two fields are posted by client_mobile_save
		// to a different service.
		String serviceName = "client_bind_mobile";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("mobile", mobile);
		postParams.put("code", code);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 一卡通接口
	 * 
	 * @param netWorker
	 * @param feeaccount
	 */
	public static void client_feeaccount_pay(WFNetWorker netWorker,
			String feeaccount) {
		// Posts a feeaccount value and parses the reply into Recharge, as bill_client_pay does.
		String serviceName = "client_feeaccount_pay";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("feeaccount", feeaccount);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public Recharge parse(JSONObject root) throws Exception {
				return new Recharge(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 退货列表
	 * 
	 * @param netWorker
	 * @param rejecttype
	 * @param page
	 */
	public static void reject_list(WFNetWorker netWorker,
			String rejecttype, String page) {
		// Pages through return requests filtered by rejecttype, parsing the reply into RejectList.
		String serviceName = "reject_list";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("rejecttype", rejecttype);
		postParams.put("page", page);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public RejectList parse(JSONObject root) throws Exception {
				return new RejectList(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 退货提交接口
	 * 
	 * @param netWorker
	 * @param bill_id
	 * @param billcode
	 * @param rejecttype
	 * @param rejectsubject
	 * @param rejectcontent
	 * @param productid
	 * @param imgurl0
	 * @param imgurl0big
	 * @param imgurl1
	 * @param imgurl1big
	 * @param imgurl2
	 * @param imgurl2big
	 * @param imgurl3
	 * @param imgurl3big
	 */
	public static void rejectAdd(WFNetWorker netWorker, String bill_id,
			String billcode, String rejecttype, String rejectsubject,
			String rejectcontent, String productid, String imgurl0,
			String imgurl0big, String imgurl1, String imgurl1big,
			String imgurl2, String imgurl2big, String imgurl3,
			String imgurl3big) {
		// The four image slots go out as pairs imgurlN and imgurlNbig for N from 0 to 3; HashMap
		// keeps no insertion order, so the order of the put calls has no effect on field order.
		String serviceName = "reject_add";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("bill_id", bill_id);
		postParams.put("billcode", billcode);
		postParams.put("rejecttype", rejecttype);
		postParams.put("rejectsubject", rejectsubject);
		postParams.put("rejectcontent", rejectcontent);
		postParams.put("imgurl0", imgurl0);
		postParams.put("imgurl0big", imgurl0big);
		postParams.put("imgurl1big", imgurl1big);
		postParams.put("imgurl2big", imgurl2big);
		postParams.put("imgurl3big", imgurl3big);
		postParams.put("imgurl1", imgurl1);
		postParams.put("imgurl2", imgurl2);
		postParams.put("imgurl3", imgurl3);
		postParams.put("productid", productid.toString());

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 用订单id得到退货申请id，用来判断是否申请过退货
	 * 
	 * @param netWorker
	 * @param billId
	 */
	public static void getRejectId(WFNetWorker netWorker, String billId) {
		// Asks reject_exist whether a return request exists for one bill and parses the answer
		// into RejectId.
		String serviceName = "reject_exist";
		String url = getFullURL(serviceName);
		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("bill_id", billId);
		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public RejectId parse(JSONObject root) throws Exception {
				return new RejectId(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 用rejectid获取退货申请信息
	 * 
	 * @param netWorker
	 * @param rejectId
	 */
	public static void getReject(WFNetWorker netWorker, String rejectId) {
		// Fetches one return request by its id, posted under reject_id, and parses it into
		// RejectBills.
		String serviceName = "reject_get";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("reject_id", rejectId);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public RejectBills parse(JSONObject root) throws Exception {
				return new RejectBills(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void client_repeat_check(Context mContext,
			WFNetWorker netWorker, String plattype, String uid) {
		// Uses the same field names as client_login but with keytype "2", devicetype "2" and empty
		// username and password, so the account is identified by plattype and uid alone.
		String serviceName = "client_repeat_check";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		String lastloginversion = "1.0.0";
		try {
			lastloginversion = WFFunc.getAppVersionName(mContext);
		} catch (PackageManager.NameNotFoundException e) {
		}
		postParams.put("lastloginversion", lastloginversion);
		postParams.put("keytype", "2");
		postParams.put("devicetype", "2");// devicetype 1 苹果 2安卓
		postParams.put("plattype", plattype);
		postParams.put("uid", uid);
		postParams.put("username", "");
		postParams.put("password", "");

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			// Each element of the reply list becomes a RepeatOrder through the inline parseJson
			// hook.
			public WFResponseList<RepeatOrder> parse(JSONObject root) throws Exception {
				return new WFResponseList<RepeatOrder>(root) { @Override public RepeatOrder parseJson(JSONObject json) { return new RepeatOrder(json); } };
			}
		};
		netWorker.executeTask(task);
	}

	public static void client_bind_list(WFNetWorker netWorker) {
		// Lists the client's third-party bindings with no fields, parsing the reply into
		// ThirdType.
		String serviceName = "client_bind_list";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public ThirdType parse(JSONObject root) throws Exception {
				return new ThirdType(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void client_other_bind(WFNetWorker netWorker,
			String keytype, String sid) {
		// The sid argument is posted under the key info alongside keytype; the reply is a plain
		// WFResponse.
		String serviceName = "client_other_bind";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("keytype", keytype);
		postParams.put("info", sid);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void client_other_unbind(WFNetWorker netWorker,
			String keytype) {
		// Removes the third-party binding for one keytype; only that field is sent.
		String serviceName = "client_other_unbind";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("keytype", keytype);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void client_mobile_save(WFNetWorker netWorker,
			String mobile, String code) {
		// Saves a mobile number with its code through client_mobile_save, posting the same field
		// pair client_bind_mobile uses.
		String serviceName = "client_mobile_save";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("mobile", mobile);
		postParams.put("code", code);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void getGoodsTypeList(WFNetWorker netWorker, String parentId) {
		// Lists goods types under one parent via GOODSTYPE_LIST_ALL, parsing with
		// GoodsTypeListAll, the model getVirtualTypesAll also uses.
		String serviceName = HmsNetTaskList.GOODSTYPE_LIST_ALL
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("parentid", parentId);


		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public GoodsTypeListAll parse(JSONObject root) throws Exception {
				return new GoodsTypeListAll(root);
			}
		};

		task.setObject(HmsNetTaskList.GOODSTYPE_LIST_ALL);
		netWorker.executeTask(task);
	}

	public static void addWuliu(WFNetWorker netWorker, String rejectId,
			String expressname, String expresscode) {
		// Adds shipping details to a return: the rejectId argument is posted as reject_id with the
		// express name and code.
		String serviceName = "reject_express_add";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("reject_id", rejectId);
		postParams.put("expressname", expressname);
		postParams.put("expresscode", expresscode);
		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void getSpecialType(WFNetWorker netWorker) {
		// Lists all special types with no fields, parsing into SpecialTypeAll; no tag is attached.
		String serviceName = "specialtype_list_all";
		String url = getFullURL(serviceName);
		HashMap<String, String> postParams = new HashMap<String, String>();
		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public SpecialTypeAll parse(JSONObject root) throws Exception {
				return new SpecialTypeAll(root);
			}
		};
		netWorker.executeTask(task);

	}

	public static void getSpecialAll(WFNetWorker netWorker) {
		// Lists all specials with no fields; the reply is parsed into SpecialList, the model
		// getSpecialByType shares.
		String serviceName = "special_list_all";
		String url = getFullURL(serviceName);
		HashMap<String, String> postParams = new HashMap<String, String>();
		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public SpecialList parse(JSONObject root) throws Exception {
				return new SpecialList(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void getSpecialByType(WFNetWorker netWorker,
			String typeId) {
		// The typeId argument is posted under special_type_id, and the reply uses the same
		// SpecialList model as getSpecialAll.
		String serviceName = "special_list_condition";
		String url = getFullURL(serviceName);
		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("special_type_id", typeId);
		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public SpecialList parse(JSONObject root) throws Exception {
				return new SpecialList(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 获取商品id列表
	 * 
	 * @param netWorker
	 * @param typeId
	 * @param order
	 * @param sort
	 * @param page
	 */
	public static void getProduct_list(WFNetWorker netWorker,
			String typeId, String order, String sort, String page) {
		// Pages through goods ids for a special type, posting typeId as special_type_id with order
		// and sort; the reply becomes GoodsList.
		String serviceName = "type_goods_idlist";
		String url = getFullURL(serviceName);
		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("special_type_id", typeId);
		postParams.put("order", order);
		postParams.put("sort", sort);
		postParams.put("page", page);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public GoodsList parse(JSONObject root) throws Exception {
				return new GoodsList(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void getProduct_Jiri(WFNetWorker netWorker) {
		// Fetches date-based goods with no fields, parsing into GoodsDate under the DATE_GOODS_GET
		// tag.
		String serviceName = HmsNetTaskList.DATE_GOODS_GET.getServiceName();
		String url = getFullURL(serviceName);
		HashMap<String, String> postParams = new HashMap<String, String>();
		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public GoodsDate parse(JSONObject root) throws Exception {
				return new GoodsDate(root);
			}
		};

		task.setObject(HmsNetTaskList.DATE_GOODS_GET);
		netWorker.executeTask(task);
	}

	public static void getSpecialDetailTop(WFNetWorker netWorker,
			String typeId) {
		// The typeId argument is posted under special_id here, not special_type_id; the reply is
		// parsed into SpecialTop.
		String serviceName = "special_detail_top";
		String url = getFullURL(serviceName);
		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("special_id", typeId);
		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public SpecialTop parse(JSONObject root) throws Exception {
				return new SpecialTop(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void getSpecialProductList(WFNetWorker netWorker,
			String typeId, String order, String sort, String page) {
		// Same fields and GoodsList model as getProduct_list, except that typeId goes out as
		// special_id and the service is special_detail_list_all.
		String serviceName = "special_detail_list_all";
		String url = getFullURL(serviceName);
		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("special_id", typeId);
		postParams.put("order", order);
		postParams.put("sort", sort);
		postParams.put("page", page);
		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public GoodsList parse(JSONObject root) throws Exception {
				return new GoodsList(root);
			}
		};
		netWorker.executeTask(task);
	}

	/**
	 * 求购页面--------------------------------------------------
	 * 
	 * @param netWorker
	 */
	public static void getWantTypet(WFNetWorker netWorker) {
		// Lists want types with no fields and parses the reply into WantTypeList.
		String serviceName = "wanttype";
		String url = getFullURL(serviceName);
		HashMap<String, String> postParams = new HashMap<String, String>();
		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public WantTypeList parse(JSONObject root) throws Exception {
				return new WantTypeList(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void getWantchannel(WFNetWorker netWorker) {
		// Lists want channels with no fields and parses the reply into ChannelType.
		String serviceName = "wantchannel";
		String url = getFullURL(serviceName);
		HashMap<String, String> postParams = new HashMap<String, String>();
		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public ChannelType parse(JSONObject root) throws Exception {
				return new ChannelType(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void addWant(WFNetWorker netWorker, String title,
			String miaoshu, String leibie, String pinpai, String guige,
			String qudao, String price, String buycount, String imgurl1,
			String imgurl2, String imgurl3) {
		// Parameters map to differently named fields: title to goodsname, miaoshu to content,
		// leibie to wanttype_name, pinpai to brand, guige to rule and qudao to source; price,
		// buycount and the three image URLs keep their names.
		String serviceName = "want_add";
		String url = getFullURL(serviceName);
		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("wanttype_name", leibie);
		postParams.put("goodsname", title);
		postParams.put("content", miaoshu);
		postParams.put("brand", pinpai);
		postParams.put("rule", guige);
		postParams.put("source", qudao);
		postParams.put("price", price);
		postParams.put("buycount", buycount);
		postParams.put("imgurl1", imgurl1);
		postParams.put("imgurl2", imgurl2);
		postParams.put("imgurl3", imgurl3);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};

		netWorker.executeTask(task);
	}

	/**
	 * 所有求购列表
	 * 
	 * @param netWorker
	 * @param page
	 */
	public static void getWantBuyList(WFNetWorker netWorker, String page) {
		// Pages through all want posts, parsing the reply into WantBuyList.
		String serviceName = "want_list";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("page", page);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public WantBuyList parse(JSONObject root) throws Exception {
				return new WantBuyList(root);
			}
		};
		netWorker.executeTask(task);
	}

	public static void addWantReply(WFNetWorker netWorker, String id,
			String content) {
		// Replies to one want post; the id argument is posted as want_id together with the
		// content.
		String serviceName = "want_reply_add";
		String url = getFullURL(serviceName);
		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("want_id", id);
		postParams.put("content", content);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};

		netWorker.executeTask(task);

	}

	public static void getWantReplyList(WFNetWorker netWorker, String id,
			String page) {
		// Pages through the replies to one want post, posting id as want_id, and parses into
		// WantReplyLists.
		String serviceName = "want_reply_list";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("want_id", id);
		postParams.put("page", page);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public WantReplyLists parse(JSONObject root) throws Exception {
				return new WantReplyLists(root);
			}
		};

		netWorker.executeTask(task);
	}

	public static void deleteWantReply(WFNetWorker netWorker, String id) {
		// Removes one reply by its own id, posted as id rather than want_id.
		String serviceName = "want_reply_remove";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("id", id);
		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};

		netWorker.executeTask(task);
	}

	public static void addWant(WFNetWorker netWorker, String id) {
		// This one-id overload of addWant targets want_love_add, a different service from the
		// eleven-field addWant; argument count alone decides which request goes out.
		String serviceName = "want_love_add";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("want_id", id);
		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};

		netWorker.executeTask(task);
	}

	public static void removeWant(WFNetWorker netWorker, String id) {
		// Undoes want_love_add for one want post, posting id as want_id.
		String serviceName = "want_love_remove";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("want_id", id);
		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};

		netWorker.executeTask(task);

	}

	public static void getMyWantList(WFNetWorker netWorker, String page) {
		// Pages through the client's liked want posts via mywant_love_list, parsing into
		// MyWantList.
		String serviceName = "mywant_love_list";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("page", page);
		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public MyWantList parse(JSONObject root) throws Exception {
				return new MyWantList(root);
			}
		};

		netWorker.executeTask(task);

	}

	public static void getMyAddWantList(WFNetWorker netWorker, String page) {
		// Pages through the client's own want posts via mywant_list, parsed by the same MyWantList
		// model as getMyWantList.
		String serviceName = "mywant_list";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("page", page);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public MyWantList parse(JSONObject root) throws Exception {
				return new MyWantList(root);
			}
		};

		netWorker.executeTask(task);
	}

	public static void getMyWantReplyList(WFNetWorker netWorker, String page) {
		// Pages through the client's want replies, parsing into WantLists.
		String serviceName = "mywant_reply_list";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("page", page);
		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public WantLists parse(JSONObject root) throws Exception {
				return new WantLists(root);
			}
		};

		netWorker.executeTask(task);
	}

	public static void getWantBuy(WFNetWorker netWorker, String id) {
		// Fetches one want post by id, posted as want_id, and parses it into WantDetail.
		String serviceName = "want_detail";
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("want_id", id);
		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public WantDetail parse(JSONObject root) throws Exception {
				return new WantDetail(root);
			}
		};

		netWorker.executeTask(task);
	}

	/**
	 * 虚拟商品 -----------------------------------------------
	 * 
	 * @param netWorker
	 */
	public static void getVirtualTypes(WFNetWorker netWorker) {
		// No fields are posted; the reply is parsed into VirtualList under the
		// INDEX_VIRTUALTYPE_LIST_6 tag.
		String serviceName = HmsNetTaskList.INDEX_VIRTUALTYPE_LIST_6
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public VirtualList parse(JSONObject root) throws Exception {
				return new VirtualList(root);
			}
		};

		task.setObject(HmsNetTaskList.INDEX_VIRTUALTYPE_LIST_6);
		netWorker.executeTask(task);
	}

	/**
	 * virtualtype_id : String
	 * 
	 * **/
	public static void getVirtualTypeIndex(WFNetWorker netWorker,
			String virtualtype_id) {
		// Posts one virtualtype_id and parses the reply into TypeIndex under the VIRTUALTYPE_INDEX
		// tag.
		String serviceName = HmsNetTaskList.VIRTUALTYPE_INDEX.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("virtualtype_id", virtualtype_id);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public TypeIndex parse(JSONObject root) throws Exception {
				return new TypeIndex(root);
			}
		};

		task.setObject(HmsNetTaskList.VIRTUALTYPE_INDEX);
		netWorker.executeTask(task);
	}

	public static void getVirtualTypesAll(WFNetWorker netWorker) {
		String serviceName = HmsNetTaskList.VIRTUALTYPE_LIST_ALL
				.getServiceName();
		// The parentid is fixed at "0" rather than taken from the caller, and the reply uses the
		// GoodsTypeListAll model getGoodsTypeList also uses.
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("parentid", "0");

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public GoodsTypeListAll parse(JSONObject root) throws Exception {
				return new GoodsTypeListAll(root);
			}
		};

		task.setObject(HmsNetTaskList.VIRTUALTYPE_LIST_ALL);
		netWorker.executeTask(task);
	}

	public static void getVTypes(WFNetWorker netWorker, String parentid) {
		// Lists virtual types under the caller's parentid, parsing into VirtualTypeList under the
		// VIRTUALTYPE_LIST tag.
		String serviceName = HmsNetTaskList.VIRTUALTYPE_LIST.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("parentid", parentid);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public VirtualTypeList parse(JSONObject root) throws Exception {
				return new VirtualTypeList(root);
			}
		};
		task.setObject(HmsNetTaskList.VIRTUALTYPE_LIST);
		netWorker.executeTask(task);
	}

	public static void getAllBrands(WFNetWorker netWorker,
			String virtualtype_id) {
		// Lists brands for one virtualtype_id, parsing into BrandListAll under the
		// VIRTUALTYPE_BRAND_LIST tag.
		String serviceName = HmsNetTaskList.VIRTUALTYPE_BRAND_LIST
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("virtualtype_id", virtualtype_id);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public BrandListAll parse(JSONObject root) throws Exception {
				return new BrandListAll(root);
			}
		};
		task.setObject(HmsNetTaskList.VIRTUALTYPE_BRAND_LIST);
		netWorker.executeTask(task);
	}

	/**
	 * 购买会员
	
	 */
	public static void clientVipBuy(WFNetWorker netWorker) {
		// Posts no fields; the reply is parsed into Payid, the model orderSubmit also returns, and
		// tagged CLIENT_VIP_BUY.
		String serviceName = HmsNetTaskList.CLIENT_VIP_BUY.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public Payid parse(JSONObject root) throws Exception {
				return new Payid(root);
			}
		};
		task.setObject(HmsNetTaskList.CLIENT_VIP_BUY);
		netWorker.executeTask(task);
	}

	/**
	 * 全部删除
	 
	 * @param netWorker
	 */
	public static void noticeAllRemove(WFNetWorker netWorker) {
		// Removes all notices in one request with no fields; the reply is a plain WFResponse
		// tagged NOTICE_ALL_REMOVE.
		String serviceName = HmsNetTaskList.NOTICE_ALL_REMOVE
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		task.setObject(HmsNetTaskList.NOTICE_ALL_REMOVE);
		netWorker.executeTask(task);
	}

	public static void noticeAllRead(WFNetWorker netWorker) {
		// Marks all notices read with no fields; the reply is a plain WFResponse tagged
		// NOTICE_READ_ALL.
		String serviceName = HmsNetTaskList.NOTICE_READ_ALL.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		task.setObject(HmsNetTaskList.NOTICE_READ_ALL);
		netWorker.executeTask(task);
	}

	/**
	 * 购物车备注
	
	 * @param netWorker
	 * @param shop_id
	 * @param clientcontent
	 */
	public static void cartClientcontentSubmit(WFNetWorker netWorker,
			String shop_id, String clientcontent) {
		// Attaches the client's note for one shop in the cart; shop_id and clientcontent are
		// posted as given.
		String serviceName = HmsNetTaskList.CART_CLIENTCONTENT_SUBMIT
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("shop_id", shop_id);
		postParams.put("clientcontent", clientcontent);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		task.setObject(HmsNetTaskList.CART_CLIENTCONTENT_SUBMIT);
		netWorker.executeTask(task);
	}

	public static void cartFeetypeSubmit(WFNetWorker netWorker,
			String shop_id, String feetype) {
		// Sets the fee type for one shop in the cart; the reply is a plain WFResponse tagged
		// CART_FEETYPE_SUBMIT.
		String serviceName = HmsNetTaskList.CART_FEETYPE_SUBMIT
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("shop_id", shop_id);
		postParams.put("feetype", feetype);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		task.setObject(HmsNetTaskList.CART_FEETYPE_SUBMIT);
		netWorker.executeTask(task);
	}

	/**
	 * 筛选品牌
	
	 * @param netWorker
	 * @param virtualtype_id
	 */
	public static void virtualtypeBrandGroupList(WFNetWorker netWorker,
			String virtualtype_id) {
		// Lists grouped brands for one virtualtype_id, parsing into BrandGroupList.
		String serviceName = HmsNetTaskList.VIRTUALTYPE_BRAND_GROUP_LIST
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("virtualtype_id", virtualtype_id);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public BrandGroupList parse(JSONObject root) throws Exception {
				return new BrandGroupList(root);
			}
		};
		task.setObject(HmsNetTaskList.VIRTUALTYPE_BRAND_GROUP_LIST);
		netWorker.executeTask(task);
	}

	public static void searchHotWordList(WFNetWorker netWorker) {
		// Fetches hot search words with no fields, parsing into HotWordList under the
		// SEARCH_HOT_WORD_LIST tag.
		String serviceName = HmsNetTaskList.SEARCH_HOT_WORD_LIST
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public HotWordList parse(JSONObject root) throws Exception {
				return new HotWordList(root);
			}
		};
		task.setObject(HmsNetTaskList.SEARCH_HOT_WORD_LIST);
		netWorker.executeTask(task);
	}

	public static void goodsSearchSuggest(WFNetWorker netWorker,
			String keyword) {
		// Sends the partial keyword as typed and parses the suggestions into GoodsSearchSuggest.
		String serviceName = HmsNetTaskList.GOODS_SEARCH_SUGGEST
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("keyword", keyword);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public GoodsSearchSuggest parse(JSONObject root) throws Exception {
				return new GoodsSearchSuggest(root);
			}
		};
		task.setObject(HmsNetTaskList.GOODS_SEARCH_SUGGEST);
		netWorker.executeTask(task);
	}

	public static void goodsForbiddenAreaCheck(WFNetWorker netWorker,
			String goods_id, String province, String city, String district) {
		// Checks one goods id against a province, city and district, parsing the answer into
		// GoodsPostCheck.
		String serviceName = HmsNetTaskList.GOODS_FORBIDDEN_AREA_CHECK
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("goods_id", goods_id);
		postParams.put("province", province);
		postParams.put("city", city);
		postParams.put("district", district);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public GoodsPostCheck parse(JSONObject root) throws Exception {
				return new GoodsPostCheck(root);
			}
		};
		task.setObject(HmsNetTaskList.GOODS_FORBIDDEN_AREA_CHECK);
		netWorker.executeTask(task);
	}

	public static void clientPasswordCheck(WFNetWorker netWorker,
			String keytype, String old_password) {
		// Checks the old password for a keytype without changing it; the outcome is whatever
		// WFResponse extracts.
		String serviceName = HmsNetTaskList.CLIENT_PASSWORD_CHECK
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("keytype", keytype);
		postParams.put("old_password", old_password);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		task.setObject(HmsNetTaskList.CLIENT_PASSWORD_CHECK);
		netWorker.executeTask(task);
	}

	/**
	 * 积分商品
	
	 * @param netWorker
	 */
	public static void goodsExchangeList(WFNetWorker netWorker) {
		// Lists exchangeable goods with no fields, parsing into IntegralList under the
		// GOODS_EXCHANGE_LIST tag.
		String serviceName = HmsNetTaskList.GOODS_EXCHANGE_LIST
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public IntegralList parse(JSONObject root) throws Exception {
				return new IntegralList(root);
			}
		};
		task.setObject(HmsNetTaskList.GOODS_EXCHANGE_LIST);
		netWorker.executeTask(task);
	}

	public static void goodsExchangeDetail(WFNetWorker netWorker, String id) {
		// Fetches one exchangeable item by id, parsing into IntegralGoodsDetail.
		String serviceName = HmsNetTaskList.GOODS_EXCHANGE_DETAIL
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("id", id);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public IntegralGoodsDetail parse(JSONObject root) throws Exception {
				return new IntegralGoodsDetail(root);
			}
		};
		task.setObject(HmsNetTaskList.GOODS_EXCHANGE_DETAIL);
		netWorker.executeTask(task);
	}

	public static void logPointCount(WFNetWorker netWorker) {
		// Fetches the point count with no fields, parsing into PointCount under the
		// LOG_POINT_COUNT tag.
		String serviceName = HmsNetTaskList.LOG_POINT_COUNT.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public PointCount parse(JSONObject root) throws Exception {
				return new PointCount(root);
			}
		};
		task.setObject(HmsNetTaskList.LOG_POINT_COUNT);
		netWorker.executeTask(task);
	}

	public static void exchangeCheckOut(WFNetWorker netWorker,
			String goods_exchange_id, String count) {
		// The goods_exchange_id argument is posted under the key client_point_exchange_id, and the
		// count goes out as given; the reply becomes IntegralExchange.
		String serviceName = HmsNetTaskList.CLIENT_POINT_GOODS_EXCHANGE_CHECKOUT
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("client_point_exchange_id", goods_exchange_id);
		postParams.put("count", count);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public IntegralExchange parse(JSONObject root) throws Exception {
				return new IntegralExchange(root);
			}
		};
		task.setObject(HmsNetTaskList.CLIENT_POINT_GOODS_EXCHANGE_CHECKOUT);
		netWorker.executeTask(task);
	}

	public static void exchangeSubmit(WFNetWorker netWorker, String recvarea_id) {
		// Submits the exchange with only a delivery address, posted under recvarea_id, the same
		// key saveRecvarea uses for the cart.
		String serviceName = HmsNetTaskList.CLIENT_POINT_GOODS_EXCHANGE_SUBMIT
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("recvarea_id", recvarea_id);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		task.setObject(HmsNetTaskList.CLIENT_POINT_GOODS_EXCHANGE_SUBMIT);
		netWorker.executeTask(task);
	}

	/**
	 * 每日签到
	
	 */
	public static void clientSign(WFNetWorker netWorker) {
		// Daily sign-in with no fields; the reply is parsed into Sign and tagged CLIENT_SIGN.
		String serviceName = HmsNetTaskList.CLIENT_SIGN.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public Sign parse(JSONObject root) throws Exception {
				return new Sign(root);
			}
		};

		task.setObject(HmsNetTaskList.CLIENT_SIGN);
		netWorker.executeTask(task);
	}

	/**
	 * 关注品牌列表获取
	
	 */
	public static void loveTagList(WFNetWorker netWorker) {
		// Lists followed brand tags with no fields, parsing into TagList under the LOVETAGLIST
		// tag.
		String serviceName = HmsNetTaskList.LOVETAGLIST.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public TagList parse(JSONObject root) throws Exception {
				return new TagList(root);
			}
		};

		task.setObject(HmsNetTaskList.LOVETAGLIST);
		netWorker.executeTask(task);
	}

	/**
	 * 保存用户关注的品牌信息
	
	 */
	public static void loveTagSave(WFNetWorker netWorker,
			String client_lovetag_list) {
		// The client_lovetag_list string is posted as given, so building the list string is the
		// caller's job; the reply is a plain WFResponse.
		String serviceName = HmsNetTaskList.LOVETAGSAVE.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("client_lovetag_list", client_lovetag_list);

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};

		task.setObject(HmsNetTaskList.LOVETAGSAVE);
		netWorker.executeTask(task);
	}

	/**
	 * 获取相应删状态下的条数
	
	 * @param netWorker
	 */
	public static void billCount(WFNetWorker netWorker) {
		// Asks for order counts per status with no fields, parsing into OrderCount under the
		// BILL_STATUSTYPE_COUNT tag.
		String serviceName = HmsNetTaskList.BILL_STATUSTYPE_COUNT
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();

		HMSTask task = new HMSTask(serviceName, url, postParams) {

			@Override
			public OrderCount parse(JSONObject root) throws Exception {
				return new OrderCount(root);
			}
		};

		task.setObject(HmsNetTaskList.BILL_STATUSTYPE_COUNT);
		netWorker.executeTask(task);
	}

	/**
	 * 获取证件照
	
	 * @param netWorker
	 * @param id
	 */
	public static void clientAuthcodeImg(WFNetWorker netWorker, String id) {
		// Although it fetches document images, the reply is only parsed as a generic WFResponse,
		// so any image data must be read from that object.
		String serviceName = HmsNetTaskList.CLIENT_AUTHCODE_IMG
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("id", id);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		task.setObject(HmsNetTaskList.CLIENT_AUTHCODE_IMG);
		netWorker.executeTask(task);
	}

	/**
	 * 保存证件照
	
	 * @param netWorker
	 * @param id
	 * @param authfront
	 * @param authback
	 */
	public static void clientAuthcodeImgSave(WFNetWorker netWorker,
			String id, String authfront, String authback) {
		// Posts the record id with the front and back image values exactly as given; the reply is
		// a plain WFResponse.
		String serviceName = HmsNetTaskList.CLIENT_AUTHCODE_IMG_SAVE
				.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("id", id);
		postParams.put("authfront", authfront);
		postParams.put("authback", authback);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}

		};
		task.setObject(HmsNetTaskList.CLIENT_AUTHCODE_IMG_SAVE);
		netWorker.executeTask(task);
	}

	/**
	 * Posts one pay_id for sharing and tags the task CLIENT_BILL_SHARE; the reply is a plain
	 * WFResponse.
	 */
	public static void clientBillShare(WFNetWorker netWorker, String pay_id) {
		String serviceName = HmsNetTaskList.CLIENT_BILL_SHARE.getServiceName();
		String url = getFullURL(serviceName);

		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("pay_id", pay_id);

		HMSTask task = new HMSTask(serviceName, url, postParams) {
			public WFResponse parse(JSONObject root) throws Exception {
				return new WFResponse(root);
			}
		};
		task.setObject(HmsNetTaskList.CLIENT_BILL_SHARE);
		netWorker.executeTask(task);
	}
}
