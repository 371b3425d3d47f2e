/*
 * Holds configuration values read from one JSON object or passed in directly: service and chat
 * addresses, per-platform version and download fields, contact and share texts, tab icon names, a
 * favourites key and a list of UrlKey entries. Instances come from one of two constructors. The
 * positional one fills a fixed subset of the string fields. The JSON one reads every field from
 * its own key in a fixed order and stops at the first JSONException, keeping whatever it had
 * already read. The other members are plain getters and setters, a nested Blogkeyname holder and a
 * toString that dumps most fields.
 */
package com.evveria.app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 系统配置信息实体类
 *
 */
public class SysInitInfo {

	// web服务地址
	private String sys_web_service;
	// 版本更新XML地址
	private String sys_plugins;
	// 启动界面文件名
	private String start_img;
	// 是否android客户端必须更新
	private String android_must_update;
	// android最新版本号
	private String android_last_version;
	// 是否iphone客户端必须更新
	private String iphone_must_update;
	// iphone最新版本号
	private String iphone_last_version;
	// 聊天服务器ip地址
	private String sys_chat_ip;
	// 聊天服务器端口
	private String sys_chat_port;
	// 系统每页记录数
	private int sys_pagesize;
	// 客服电话
	private String sys_service_phone;
	// android下载地址
	private String android_update_url;
	// iphone下载地址
	private String iphone_update_url;
	// apad下载地址
	private String apad_update_url;
	// ipad下载地址
	private String ipad_update_url;
	// iphone评论地址
	private String iphone_comment_url;
	// 默认邀请短信
	private String msg_invite;
	// 虚拟唯一授权码（用于判断用户调用短信服务是否有权限）
	private String short_auth;
	// 收藏用的键名
	private Blogkeyname sys_blogkeyname = new Blogkeyname();
	// url_keylist 列表
	private ArrayList<UrlKey> urlKeys = new ArrayList<UrlKey>();
	// 微赢家
	private String sys_link_vip;
	// 环球模式在线网址
	private String sys_link_global;
	// 品质生活在线网址
	private String sys_link_quality;
	// 开机图片网址
	private String start_img_url;
	// 客服QQ
	private String sys_service_qq;
	// 分享到空间链接
	private String msg_share1;
	// 分享（微信、微博、陌陌等）链接
	private String msg_share2;

	// app首页幻灯文字
	private String app_index_slogan;
	// app邮费条文说明
	private String app_postage_introduce;

	// 首页图标
	private String app_tab_icon_1;
	/**
	 * Each _s field is read from the JSON key formed by appending _s to its partner's key, and
	 * only the constructors and its own setter write it.
	 */
	private String app_tab_icon_1_s;
	// 发现图标
	private String app_tab_icon_2;
	private String app_tab_icon_2_s;
	// 老乡图标
	private String app_tab_icon_3;
	private String app_tab_icon_3_s;
	// 我的图标
	private String app_tab_icon_4;
	private String app_tab_icon_4_s;

	/**
	 * Copies each argument into the field of the same name and stores nulls as given.
	 * sys_link_vip, sys_link_global, sys_link_quality, start_img_url, app_index_slogan and
	 * app_postage_introduce are not parameters, so they stay null. urlKeys stays empty, and
	 * sys_blogkeyname keeps a null keyid3.
	 */
	public SysInitInfo(String sys_web_service,String sys_plugins,String start_img,String
			android_must_update,String android_last_version,String iphone_must_update,String iphone_last_version
			,String sys_chat_ip,String sys_chat_port,int sys_pagesize,String sys_service_phone,String
			android_update_url,String iphone_update_url,String apad_update_url,String ipad_update_url,String
			iphone_comment_url,String msg_invite,String short_auth,String sys_service_qq,String msg_share1,String msg_share2,
					   String app_tab_icon_1,String app_tab_icon_1_s,String app_tab_icon_2,
					   String app_tab_icon_2_s,String app_tab_icon_3,String app_tab_icon_3_s,
					   String app_tab_icon_4,String app_tab_icon_4_s){
		this.sys_web_service = sys_web_service;
		this.sys_plugins = sys_plugins;
		this.start_img = start_img;
		this.android_must_update = android_must_update;
		this.android_last_version = android_last_version;
		this.iphone_must_update = iphone_must_update;
		this.iphone_last_version = iphone_last_version;
		this.sys_chat_ip = sys_chat_ip;
		this.sys_chat_port = sys_chat_port;
		this.sys_pagesize = sys_pagesize;
		this.sys_service_phone = sys_service_phone;
		this.android_update_url = android_update_url;
		this.iphone_update_url = iphone_update_url;
		this.apad_update_url = apad_update_url;
		this.ipad_update_url = ipad_update_url;
		this.iphone_comment_url = iphone_comment_url;
		this.msg_invite = msg_invite;
		this.short_auth = short_auth;
		this.sys_service_qq = sys_service_qq;
		this.msg_share1 = msg_share1;
		this.msg_share2 = msg_share2;
		this.app_tab_icon_1 = app_tab_icon_1;
		this.app_tab_icon_1_s = app_tab_icon_1_s;
		this.app_tab_icon_2 = app_tab_icon_2;
		this.app_tab_icon_2_s = app_tab_icon_2_s;
		this.app_tab_icon_3 = app_tab_icon_3;
		this.app_tab_icon_3_s = app_tab_icon_3_s;
		this.app_tab_icon_4 = app_tab_icon_4;
		this.app_tab_icon_4_s = app_tab_icon_4_s;
	}
	/**
	 * Reads each field from the key of the same name in source order: tab icons, slogan and
	 * postage text, links, service, version and chat fields, sys_pagesize, then contact, download,
	 * invite and share texts, the favourites key and url_keylist last. A null argument leaves
	 * every field at its default: strings null, sys_pagesize 0, urlKeys empty. A JSONException
	 * anywhere ends the sequence, but the object is still built.
	 */
	public SysInitInfo(JSONObject jsonObject) {
		super();
		try {
			// 初始化Json对象
			if (jsonObject != null) {
				// The order of the reads matters because one JSONException stops all later ones.
				// Example: with sys_pagesize "20", getInt yields 20 and reading goes on. With
				// "abc" it throws, so sys_service_phone and every key after it keep their
				// defaults, while the fields read before stay filled.
				app_tab_icon_1 = WFFunc.getStrByJson(jsonObject,"app_tab_icon_1");
				app_tab_icon_1_s = WFFunc.getStrByJson(jsonObject,"app_tab_icon_1_s");
				app_tab_icon_2 = WFFunc.getStrByJson(jsonObject,"app_tab_icon_2");
				app_tab_icon_2_s = WFFunc.getStrByJson(jsonObject,"app_tab_icon_2_s");
				app_tab_icon_3 = WFFunc.getStrByJson(jsonObject,"app_tab_icon_3");
				app_tab_icon_3_s = WFFunc.getStrByJson(jsonObject,"app_tab_icon_3_s");
				app_tab_icon_4 = WFFunc.getStrByJson(jsonObject,"app_tab_icon_4");
				app_tab_icon_4_s = WFFunc.getStrByJson(jsonObject,"app_tab_icon_4_s");

				// Keys missing from the object are still passed to WFFunc.getStrByJson; what such
				// a field then holds is decided by that helper, not here.
				app_index_slogan = WFFunc.getStrByJson(jsonObject,"app_index_slogan");
				app_postage_introduce = WFFunc.getStrByJson(jsonObject,"app_postage_introduce");
				// 微赢家链接
				sys_link_vip = WFFunc.getStrByJson(jsonObject,"sys_link_vip");
				// 开机图片
				start_img_url = WFFunc.getStrByJson(jsonObject,"start_img_url");
				// 环球模式在线网址
				sys_link_global = WFFunc.getStrByJson(jsonObject,"sys_link_global");
				// 品质生活在线网址
				sys_link_quality = WFFunc.getStrByJson(jsonObject,"sys_link_quality");
				// web服务地址
				sys_web_service = WFFunc.getStrByJson(jsonObject,"sys_web_service");
				// 版本更新XML地址
				sys_plugins = WFFunc.getStrByJson(jsonObject,"sys_plugins");
				// 启动界面文件名
				start_img = WFFunc.getStrByJson(jsonObject,"start_img");
				// 是否android客户端必须更新
				android_must_update = WFFunc.getStrByJson(jsonObject,"android_must_update");
				// android最新版本号
				android_last_version = WFFunc.getStrByJson(jsonObject,"android_last_version");
				// 是否iphone客户端必须更新
				iphone_must_update = WFFunc.getStrByJson(jsonObject,"iphone_must_update");
				// iphone最新版本号
				iphone_last_version = WFFunc.getStrByJson(jsonObject,"iphone_last_version");
				// 聊天服务器ip地址
				sys_chat_ip = WFFunc.getStrByJson(jsonObject,"sys_chat_ip");
				// 聊天服务器端口
				sys_chat_port = WFFunc.getStrByJson(jsonObject,"sys_chat_port");
				// 系统每页记录数
				if (!jsonObject.isNull("sys_pagesize"))
					sys_pagesize = jsonObject.getInt("sys_pagesize");
				// 客服电话
				sys_service_phone = WFFunc.getStrByJson(jsonObject,"sys_service_phone");

				// android下载地址
				android_update_url = WFFunc.getStrByJson(jsonObject,"android_update_url");
				// iphone下载地址
				iphone_update_url = WFFunc.getStrByJson(jsonObject,"iphone_update_url");
				// apad下载地址
				apad_update_url = WFFunc.getStrByJson(jsonObject,"apad_update_url");
				// ipad下载地址
				ipad_update_url = WFFunc.getStrByJson(jsonObject,"ipad_update_url");

				// iphone评论地址
				iphone_comment_url = WFFunc.getStrByJson(jsonObject,"iphone_comment_url");
				// 默认邀请短信
				msg_invite = WFFunc.getStrByJson(jsonObject,"msg_invite");
				// 虚拟唯一授权码（用于判断用户调用短信服务是否有权限）
				short_auth = WFFunc.getStrByJson(jsonObject,"short_auth");
				//客服QQ
				sys_service_qq = WFFunc.getStrByJson(jsonObject,"sys_service_qq");
				//分享到空间
				msg_share1 = WFFunc.getStrByJson(jsonObject,"msg_share1");
				//分享（微信、微博、陌陌等）
				msg_share2 = WFFunc.getStrByJson(jsonObject,"msg_share2");
				// 收藏用的键名
				if (!jsonObject.isNull("sys_blogkeyname"))
					sys_blogkeyname.keyid3 = WFFunc.getStrByJson(jsonObject.getJSONObject("sys_blogkeyname"), "keyid3");
				// url_keylist 列表放入集合中，缺失时抛出 JSONException
					JSONArray jarray = jsonObject.getJSONArray("url_keylist");
					// Because url_keylist is the last step, a failure to get the array leaves only
					// urlKeys empty. Each element must be an object: a non-object at index i
					// throws and keeps elements 0 to i-1. Example: with a three-element array
					// whose element 1 is a string, urlKeys ends with one UrlKey.
					for (int i = 0; i < jarray.length(); i++) {
						JSONObject jobj = jarray.getJSONObject(i);
						// Entries are appended to the list created with the field, so urlKeys
						// keeps the array's order.
						urlKeys.add(new UrlKey(jobj));
					}
			}
		} catch (JSONException e) {
			// Only the stack trace is printed; the caller gets a partly filled object and no sign
			// that parsing stopped early.
			e.printStackTrace();
		}

	}

	/**
	 * Never null, since the holder is created with the object and nothing replaces it. Its keyid3
	 * is set only by the JSON constructor, and only when sys_blogkeyname is present and not JSON
	 * null.
	 */
	public Blogkeyname getSys_blogkeyname() {
		return sys_blogkeyname;
	}

	/**
	 * sys_blogkeyname：收藏时的 keyname，keyid3 用于品牌
	 */
	public static class Blogkeyname {
		/**
		 * Written directly by the enclosing class's JSON constructor, which Java permits for a
		 * private field of a nested class. There is no setter, so other code can only read it.
		 */
		private String keyid3;

		public String getKeyid3() {
			return keyid3;
		}
	}

	public String getSys_service_qq() {
		return sys_service_qq;
	}

	public void setSys_service_qq(String sys_service_qq) {
		this.sys_service_qq = sys_service_qq;
	}


	public void setSys_web_service(String sys_web_service) {
		this.sys_web_service = sys_web_service;
	}

	public void setSys_plugins(String sys_plugins) {
		this.sys_plugins = sys_plugins;
	}

	public void setStart_img(String start_img) {
		this.start_img = start_img;
	}

	public void setAndroid_must_update(String android_must_update) {
		this.android_must_update = android_must_update;
	}

	public void setAndroid_last_version(String android_last_version) {
		this.android_last_version = android_last_version;
	}

	public void setIphone_must_update(String iphone_must_update) {
		this.iphone_must_update = iphone_must_update;
	}

	public void setIphone_last_version(String iphone_last_version) {
		this.iphone_last_version = iphone_last_version;
	}

	public void setSys_chat_ip(String sys_chat_ip) {
		this.sys_chat_ip = sys_chat_ip;
	}

	public void setSys_chat_port(String sys_chat_port) {
		this.sys_chat_port = sys_chat_port;
	}

	/**
	 * Accepts any int, including 0 or negative values; 0 is also what the JSON constructor leaves
	 * when sys_pagesize is missing or JSON null.
	 */
	public void setSys_pagesize(int sys_pagesize) {
		this.sys_pagesize = sys_pagesize;
	}

	public void setSys_service_phone(String sys_service_phone) {
		this.sys_service_phone = sys_service_phone;
	}

	public void setAndroid_update_url(String android_update_url) {
		this.android_update_url = android_update_url;
	}

	public void setIphone_update_url(String iphone_update_url) {
		this.iphone_update_url = iphone_update_url;
	}

	public void setApad_update_url(String apad_update_url) {
		this.apad_update_url = apad_update_url;
	}

	public void setIpad_update_url(String ipad_update_url) {
		this.ipad_update_url = ipad_update_url;
	}

	public void setIphone_comment_url(String iphone_comment_url) {
		this.iphone_comment_url = iphone_comment_url;
	}

	public void setMsg_invite(String msg_invite) {
		this.msg_invite = msg_invite;
	}

	public void setShort_auth(String short_auth) {
		this.short_auth = short_auth;
	}

	@Override
	public String toString() {
		// Prints the fields up to msg_share2 twice, once directly and once through getters that
		// return the same fields. The link, start_img_url, slogan, postage and icon fields,
		// sys_blogkeyname and urlKeys are not printed. The final super.toString() is Object's
		// class-name-and-hash form; calling this.toString() there would recurse without end.
		return "SysInitInfo [" +
				"sys_web_service=" + sys_web_service
				+ ", sys_plugins=" + sys_plugins + ", start_img=" + start_img
				+ ", android_must_update=" + android_must_update
				+ ", android_last_version=" + android_last_version
				+ ", iphone_must_update=" + iphone_must_update
				+ ", iphone_last_version=" + iphone_last_version
				+ ", sys_chat_ip=" + sys_chat_ip + ", sys_chat_port="
				+ sys_chat_port + ", sys_pagesize=" + sys_pagesize
				+ ", sys_service_phone=" + sys_service_phone
				+ ", android_update_url=" + android_update_url
				+ ", iphone_update_url=" + iphone_update_url
				+ ", apad_update_url=" + apad_update_url + ", ipad_update_url="
				+ ipad_update_url + ", iphone_comment_url="
				+ iphone_comment_url + ", msg_invite=" + msg_invite
				+ ", short_auth=" + short_auth + ", sys_service_qq="
				+ sys_service_qq + ", msg_share1=" + msg_share1 + ", msg_share2="
				+ msg_share2 + ", getSys_service_qq()=" + getSys_service_qq()
				+ ", getMsg_share1()=" + getMsg_share1() + ", getMsg_share2()="
				+ getMsg_share2() + ", getSys_web_service()="
				+ getSys_web_service() + ", getSys_plugins()="
				+ getSys_plugins() + ", getStart_img()=" + getStart_img()
				+ ", getAndroid_must_update()=" + getAndroid_must_update()
				+ ", getAndroid_last_version()=" + getAndroid_last_version()
				+ ", getIphone_must_update()=" + getIphone_must_update()
				+ ", getIphone_last_version()=" + getIphone_last_version()
				+ ", getSys_chat_ip()=" + getSys_chat_ip()
				+ ", getSys_chat_port()=" + getSys_chat_port()
				+ ", getSys_pagesize()=" + getSys_pagesize()
				+ ", getSys_service_phone()=" + getSys_service_phone()
				+ ", getAndroid_update_url()=" + getAndroid_update_url()
				+ ", getIphone_update_url()=" + getIphone_update_url()
				+ ", getApad_update_url()=" + getApad_update_url()
				+ ", getIpad_update_url()=" + getIpad_update_url()
				+ ", getIphone_comment_url()=" + getIphone_comment_url()
				+ ", getMsg_invite()=" + getMsg_invite() + ", getShort_auth()="
				+ getShort_auth() + ", getClass()=" + getClass()
				+ ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}

	public String getMsg_share1() {
		return msg_share1;
	}

	public void setMsg_share1(String msg_share1) {
		this.msg_share1 = msg_share1;
	}

	public String getMsg_share2() {
		return msg_share2;
	}

	public void setMsg_share2(String msg_share2) {
		this.msg_share2 = msg_share2;
	}

	public String getSys_web_service() {
		return sys_web_service;
	}

	public String getSys_plugins() {
		return sys_plugins;
	}

	public String getStart_img() {
		return start_img;
	}

	public String getAndroid_must_update() {
		return android_must_update;
	}

	public String getAndroid_last_version() {
		return android_last_version;
	}

	public String getIphone_must_update() {
		return iphone_must_update;
	}

	public String getIphone_last_version() {
		return iphone_last_version;
	}

	public String getSys_chat_ip() {
		return sys_chat_ip;
	}

	public String getSys_chat_port() {
		return sys_chat_port;
	}

	/**
	 * 0 when no value was set, including when the JSON constructor stopped before reaching
	 * sys_pagesize.
	 */
	public int getSys_pagesize() {
		return sys_pagesize;
	}

	public String getSys_service_phone() {
		return sys_service_phone;
	}

	public String getAndroid_update_url() {
		return android_update_url;
	}

	public String getIphone_update_url() {
		return iphone_update_url;
	}

	public String getApad_update_url() {
		return apad_update_url;
	}

	public String getIpad_update_url() {
		return ipad_update_url;
	}

	public String getIphone_comment_url() {
		return iphone_comment_url;
	}

	public String getMsg_invite() {
		return msg_invite;
	}

	public String getShort_auth() {
		return short_auth;
	}

	/**
	 * Returns the list itself, not a copy, so adding or removing entries through it changes this
	 * object.
	 */
	public ArrayList<UrlKey> getUrlKeys() {
		return urlKeys;
	}

	/**
	 * Replaces the list reference; a null argument is stored as is, after which getUrlKeys returns
	 * null.
	 */
	public void setUrlKeys(ArrayList<UrlKey> urlKeys) {
		this.urlKeys = urlKeys;
	}

	public String getSys_link_vip() {
		return sys_link_vip;
	}

	public void setSys_link_vip(String sys_link_vip) {
		this.sys_link_vip = sys_link_vip;
	}

	public String getSys_link_global() {
		return sys_link_global;
	}

	public void setSys_link_global(String sys_link_global) {
		this.sys_link_global = sys_link_global;
	}

	public String getSys_link_quality() {
		return sys_link_quality;
	}

	public void setSys_link_quality(String sys_link_quality) {
		this.sys_link_quality = sys_link_quality;
	}

	public String getStart_img_url() {
		return start_img_url;
	}

	public void setStart_img_url(String start_img_url) {
		this.start_img_url = start_img_url;
	}

	public String getApp_index_slogan() {
		return app_index_slogan;
	}

	public void setApp_index_slogan(String app_index_slogan) {
		this.app_index_slogan = app_index_slogan;
	}

	public String getApp_postage_introduce() {
		return app_postage_introduce;
	}

	public void setApp_postage_introduce(String app_postage_introduce) {
		this.app_postage_introduce = app_postage_introduce;
	}

	/**
	 * The tab icon fields are the first values the JSON constructor reads, so a JSONException from
	 * any later key does not reach them.
	 */
	public String getApp_tab_icon_1() {
		return app_tab_icon_1;
	}

	public void setApp_tab_icon_1(String app_tab_icon_1) {
		this.app_tab_icon_1 = app_tab_icon_1;
	}

	public String getApp_tab_icon_1_s() {
		return app_tab_icon_1_s;
	}

	public void setApp_tab_icon_1_s(String app_tab_icon_1_s) {
		this.app_tab_icon_1_s = app_tab_icon_1_s;
	}

	public String getApp_tab_icon_2() {
		return app_tab_icon_2;
	}

	public void setApp_tab_icon_2(String app_tab_icon_2) {
		this.app_tab_icon_2 = app_tab_icon_2;
	}

	public String getApp_tab_icon_2_s() {
		return app_tab_icon_2_s;
	}

	public void setApp_tab_icon_2_s(String app_tab_icon_2_s) {
		this.app_tab_icon_2_s = app_tab_icon_2_s;
	}

	public String getApp_tab_icon_3() {
		return app_tab_icon_3;
	}

	public void setApp_tab_icon_3(String app_tab_icon_3) {
		this.app_tab_icon_3 = app_tab_icon_3;
	}

	public String getApp_tab_icon_3_s() {
		return app_tab_icon_3_s;
	}

	public void setApp_tab_icon_3_s(String app_tab_icon_3_s) {
		this.app_tab_icon_3_s = app_tab_icon_3_s;
	}

	public String getApp_tab_icon_4() {
		return app_tab_icon_4;
	}

	public void setApp_tab_icon_4(String app_tab_icon_4) {
		this.app_tab_icon_4 = app_tab_icon_4;
	}

	public String getApp_tab_icon_4_s() {
		return app_tab_icon_4_s;
	}

	public void setApp_tab_icon_4_s(String app_tab_icon_4_s) {
		this.app_tab_icon_4_s = app_tab_icon_4_s;
	}
}
