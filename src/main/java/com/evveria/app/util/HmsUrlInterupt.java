/*
 * Opens in-app screens for web links. The URL's path is lowercased and compared with a JSON list
 * of UrlKey entries saved under "urlkeys" in WFSP. The matching entry's keyword picks a switch
 * case, which builds an Intent from the query parameters. goActivityByUrl starts that Intent
 * itself and reports whether any keyword matched. The public getGoIntent only returns the Intent
 * for the caller to start. Login and payment keywords exist only in the five-argument private
 * overload, which starts activities or network requests itself and returns null.
 */
package com.evveria.app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.activity.AfterServiceActivity;
import com.evveria.app.activity.AuthenticationActivity;
import com.evveria.app.activity.LoginActivity;
import com.evveria.app.activity.MainActivity;
import com.evveria.app.activity.ProductDetail600Activity;
import com.evveria.app.activity.ReplyAdd600Activity;
import com.evveria.app.activity.SearchResultActivity;
import com.evveria.app.activity.ShopingCartActivity;
import com.evveria.app.activity.VipPaySuccessActivity;
import com.evveria.app.activity.WebViewActivity;
import com.evveria.app.model.UrlKey;

import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import whb.framework.util.WFSP;

/**
 * 网址跳转：根据网址路径匹配本地保存的关键字，打开对应界面<br>
 */
@SuppressLint("DefaultLocale")
public class HmsUrlInterupt {


	/**
	 * 跳转成功与否，网址路径匹配到关键字时返回true
	 * 
	 * @param context
	 * @param oldPath
	 * @return
	 */
	public static boolean goActivityByUrl(Context context, String oldPath,
			Object result[], boolean isMain) {
		// Returns false only for a malformed URL or a path with no saved keyword. Any match
		// returns true, even when the case handled everything itself and produced no Intent.
		// Payment cases write into result, so the caller must pass an array of at least two slots
		// for them.
		try {
			URL url = new URL(oldPath);
			String query = url.getQuery();
			System.out.println("query-----" + url.getQuery());
			String path = url.getPath();
			if (path == null) {
				return false;
			}
			// Both sides are lowercased, so matching ignores case:
			// "/index.php/Websmall/Bill/bill_list" matches a stored
			// "/index.php/websmall/bill/bill_list".
			path = path.toLowerCase();
			UrlKey key = getKeyword(context, path);
			Map<String, String> params = getParams(query);
			if (key != null) {
				Intent it = getGoIntent(context, oldPath, key, params, result,
						isMain);
				if (it != null) {
					context.startActivity(it);
				}
				return true;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 根据用户传的KEY获取到里面的参数
	 * 
	 * @param query
	 * @return
	 */
	private static Map<String, String> getParams(String query) {
		if (!isNull(query)) {
			Map<String, String> map = new HashMap<>();
			// Splits pairs on "&" and then on "=": "id=21&sss=11" gives {id=21, sss=11}. Values
			// are not URL-decoded, a repeated key keeps its last value, and "a=b=c" keeps only
			// "b".
			String[] qs = query.split("&");// {id=21,sss=11}
			for (int i = 0; i < qs.length; i++) {
				String[] kvalue = qs[i].split("=");
				// 参数没有值时（如 id=）按空字符串处理
				String value = kvalue.length > 1 ? kvalue[1] : "";
				map.put(kvalue[0], value);
				System.out.println(kvalue[0] + "------" + value);
			}

			System.out.println("map-----" + map.toString());
			return map;
		}
		// Returns an empty map for a missing or empty query, so every case can read params
		// directly on a URL with no query.
		return new HashMap<>();
	}

	private static Intent getGoIntent(Context context, String oldPath,
			UrlKey key, Map<String, String> params, Object result[],
			boolean isMain) {

		// Cases either reuse this empty Intent through setClass or replace it with a new Intent.
		Intent intent = new Intent();
		String keyword = key.getKeyword();

		System.out.println(keyword + "----keyword");
		switch (keyword) {
		case "client_authcode_img":
			intent = new Intent(context, AuthenticationActivity.class);
			intent.putExtra("id", params.get("id"));
			return intent;
		case "homepage":
			HMSUtil.sendReceiverToMain(context);
			intent.setClass(context, MainActivity.class);
			return intent;
		case "vip_pay_success":
			// 更新是否是Vip
			HMSApplication.isVip = HMSApplication.getInstance().getUser_2()
					.getViptype();
			// 通知vip状态改变
			HMSUtil.sendReceiverToVip(context, isMain);
			
			// 关闭当前界面
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
			
			
			// 进入VipPaySuccess
			intent = new Intent(context, VipPaySuccessActivity.class);
			// The Intent is started here and the case returns null, so goActivityByUrl does not
			// start VipPaySuccessActivity a second time.
			context.startActivity(intent);
			if (context instanceof Activity) {
				((Activity) context).overridePendingTransition(R.anim.bottom_in, 0);
			}
			
		
			return null;
		case "cart_list":
			intent.setClass(context, ShopingCartActivity.class);
			return intent;
		case "goods_list":
			// SearchResultActivity switches on keytype, so a link without it opens nothing.
			if (isNull(params.get("keytype"))) {
				return null;
			}
			intent = new Intent(context, SearchResultActivity.class);
			intent.putExtra("keyid", params.get("keyid"));
			intent.putExtra("keytype", params.get("keytype"));
			intent.putExtra("keyword", "商品列表");
			return intent;
		// Login is started for a result with request code 111, so the context must be an Activity
		// for this cast. Returning null keeps the caller from starting it again.
		case "client_login":
			intent = new Intent(context, LoginActivity.class);
			intent.putExtra("weblogin", "1");
			((Activity) context).startActivityForResult(intent, 111);
			return null;
		case "client_save":
			intent.setClass(context, MainActivity.class);
			return intent;
		case "client_get":
			intent.setClass(context, MainActivity.class);
			return intent;
		case "bill_list":
			intent.setClass(context, WebViewActivity.class);
			intent.putExtra("url",
					"http://www.mall.example/index.php/websmall/Bill/bill_list?appflag=1");
			intent.putExtra("title", "我的订单");
			return intent;
		case "bill_reply":
			intent = new Intent(context, ReplyAdd600Activity.class);
			intent.putExtra("billid", params.get("bill_id"));
			return intent;
		case "bill_afterservice":
			String bill_id = params.get("bill_id");
			intent = new Intent(context, AfterServiceActivity.class);
			intent.putExtra("bill_id", bill_id);
			return intent;

		// result[0] marks the payment channel (false here, true for WeChat) and result[1] receives
		// pay_id. The request goes through the BaseActivity's net worker, so the context must be a
		// BaseActivity.
		case "pay_alipay":
			result[0] = false;
			try {
				URL uup = new URL(oldPath);
				String query_urlp = uup.getQuery();
				Map<String, String> map = getParams(query_urlp);
				BaseNetService.getAlipy(((BaseActivity)context).getNetWorker(), oldPath);
				result[1] = map.get("pay_id");
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			return null;
		case "pay_weixin":
			result[0] = true;
			try {
				URL uuu = new URL(oldPath);
				String query_urlw = uuu.getQuery();
				Map<String, String> map = getParams(query_urlw);
				BaseNetService.getWeiXinPay(((BaseActivity)context).getNetWorker(), oldPath);
				result[1] = map.get("pay_id");
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			return null;
		case "goods_detail":
			intent.setClass(context, ProductDetail600Activity.class);
			// A missing or empty id opens nothing.
			if (params == null) {
				return null;
			}
			// The id travels to ProductDetail600Activity under the extra name "productId".
			String id = params.get("id");
			if (isNull(id)) {
				return null;
			}
			intent.putExtra("productId", id);
			return intent;
		default:
			return null;
		}
	}

	/**
	 * 根据用户传的KEY获取到 keyword，如果没有用户接不对应的key，return null
	 * 
	 * @param path
	 * @return
	 */
	private static UrlKey getKeyword(Context context, String path) {
		System.out.println(path + "---path");

		Type listType = new TypeToken<ArrayList<UrlKey>>() {
		}.getType();
		Gson gson = new Gson();
		// The stored JSON is parsed again on every lookup. Entries are checked in saved order, so
		// if two paths are equal once lowercased, the earlier one wins.
		ArrayList<UrlKey> urlkeys = gson.fromJson(
				WFSP.get(context, "urlkeys"), listType);
		for (UrlKey key : urlkeys) {
			if (path.equals(key.getPath().toLowerCase())) {
				return key;
			}
		}
		return null;
	}

	private static boolean isNull(String src) {
		return src == null || "".equals(src);
	}

	/**
	 * Returns null for a malformed URL, an unmatched path, or a keyword whose case builds nothing.
	 * Without a result array, login and payment keywords reach the default case here and also give
	 * null.
	 */
	public static Intent getGoIntent(Context context, String oldPath) {
		Intent it = null;
		try {
			URL url = new URL(oldPath);
			String query = url.getQuery();
			System.out.println("query-----" + url.getQuery());
			String path = url.getPath();
			path = path.toLowerCase();
			UrlKey key = getKeyword(context, path);

			Map<String, String> params = getParams(query);
			if (key != null) {
				it = getGoIntent(context, oldPath, key, params);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return it;
	}

	private static Intent getGoIntent(Context context, String oldPath,
			UrlKey key, Map<String, String> params) {

		Intent intent = new Intent();
		String keyword = key.getKeyword();

		System.out.println(keyword + "----keyword");
		switch (keyword) {
		case "client_authcode_img":
			intent = new Intent(context, AuthenticationActivity.class);
			intent.putExtra("id", params.get("id"));
			return intent;
		case "homepage":
			HMSUtil.sendReceiverToMain(context);
			intent.setClass(context, MainActivity.class);
			return intent;
		// This overload only refreshes the cached VIP flag. It sends no broadcast, finishes
		// nothing and opens no screen.
		case "vip_pay_success":

			HMSApplication.isVip = HMSApplication.getInstance().getUser_2()
					.getViptype();
			return null;
		case "cart_list":
			intent.setClass(context, ShopingCartActivity.class);
			return intent;
		case "goods_list":
			// SearchResultActivity switches on keytype, so a link without it opens nothing.
			if (isNull(params.get("keytype"))) {
				return null;
			}
			intent = new Intent(context, SearchResultActivity.class);
			intent.putExtra("keyid", params.get("keyid"));
			intent.putExtra("keytype", params.get("keytype"));
			intent.putExtra("keyword", "商品列表");
			return intent;
		case "client_save":
			intent.setClass(context, MainActivity.class);
			return intent;
		case "client_get":
			intent.setClass(context, MainActivity.class);
			return intent;
		case "bill_list":
			intent.setClass(context, WebViewActivity.class);
			intent.putExtra("url",
					"http://www.mall.example/index.php/websmall/Bill/bill_list?appflag=1");
			intent.putExtra("title", "我的订单");
			return intent;
		case "bill_reply":
			intent = new Intent(context, ReplyAdd600Activity.class);
			intent.putExtra("billid", params.get("bill_id"));
			return intent;
		case "bill_afterservice":
			String bill_id = params.get("bill_id");
			intent = new Intent(context, AfterServiceActivity.class);
			intent.putExtra("bill_id", bill_id);
			return intent;

		case "goods_detail":
			intent.setClass(context, ProductDetail600Activity.class);
			if (params == null) {
				return null;
			}
			String id = params.get("id");
			if (isNull(id)) {
				return null;
			}
			intent.putExtra("productId", id);
			return intent;
		default:
			return null;
		}
	}
}
