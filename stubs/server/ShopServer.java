// Stand-in for the shop's web service, for the app's tests and manual runs. It answers the form posts
// that BaseNetService sends to <sys_web_service><service> with the envelope
// {"success","msg","infor","error_code"}, from the seed data in a folder (init.json, users.json, notices.json,
// catalog.json; "@HOST@" in them becomes http://127.0.0.1:<port>). Accounts, tokens and per-user state
// live in memory for the run; image URLs are served as solid-colour PNG placeholders under /img/.
// Codes that the real server would send by SMS are printed on stdout.
// Run: java -cp <gson jar> stubs/server/ShopServer.java <port> [stubs/server/data]
import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Holds the whole service in static state that lives only for one run. main loads the seed files,
 * routes fills the service table, and serve hands each request to its handler while holding the
 * class lock, so handlers run one at a time and can share plain HashMaps. A handler answers
 * through ok or ends by throwing Fail, which serve turns into an error envelope.
 */
public class ShopServer {
	/**
	 * serve strips this prefix, comparing without regard to case, and the rest of the path is the
	 * service name. main also publishes host + API as sys_web_service, so the app posts back to
	 * this process whatever the seed file says.
	 */
	static final String API = "/index.php/Webservice/Index/";
	static String host;
	/**
	 * Read from init's sys_pagesize at startup. page uses it to cut every paged list.
	 */
	static int pageSize;
	/**
	 * Both are changed while the server runs: /test/version rewrites version keys in init, and
	 * reply_add appends reviews to catalog's "replies" array.
	 */
	static JsonObject init, catalog;
	/**
	 * Filled once by routes before the server starts, and only read after that.
	 */
	static final Map<String, Api> api = new HashMap<>();
	static final List<Account> accounts = new ArrayList<>();
	/**
	 * One account can hold several tokens, because each login adds a new one. client_loginout
	 * removes only the token it is given.
	 */
	static final Map<String, Account> tokens = new HashMap<>();
	/**
	 * Holds only the newest code per phone, because a later code_get overwrites it. code_verify
	 * removes the code once it succeeds, so a code works once.
	 */
	static final Map<String, String> smsCodes = new HashMap<>();   // 手机号 -> 短信验证码
	/**
	 * A token is issued by code_verify and used up by client_add or client_password_reset, but
	 * only after that call's own checks pass.
	 */
	static final Map<String, String> tempTokens = new HashMap<>(); // temp_token -> 手机号
	static final Random rnd = new Random();
	/**
	 * Shared by every account, so notice ids are unique across all users and not just within one
	 * account's list.
	 */
	static int noticeSeq = 0;
	static JsonArray noticeSeed;                                   // 消息: what every account starts with, oldest first
	static final List<JsonObject> advices = new ArrayList<>();    // 意见反馈
	/**
	 * goods_list adds to these counts and goods_search_hot sorts by them. The counts are never
	 * cleared during a run.
	 */
	static final Map<String, Integer> searches = new HashMap<>(); // 搜索词 -> 次数

	public static void main(String[] args) throws Exception {
		// png draws with BufferedImage and ImageIO, so headless mode lets images be made without a
		// display.
		System.setProperty("java.awt.headless", "true");
		int port = Integer.parseInt(args[0]);
		Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
		host = "http://127.0.0.1:" + port;
		init = load(dir.resolve("init.json")).getAsJsonObject();
		// This overwrites whatever the seed file gave, so the app always talks to this host and
		// port.
		init.addProperty("sys_web_service", host + API);
		// init.json must contain a numeric sys_pagesize, or startup fails here.
		pageSize = init.get("sys_pagesize").getAsInt();
		catalog = load(dir.resolve("catalog.json")).getAsJsonObject();
		noticeSeed = load(dir.resolve("notices.json")).getAsJsonArray();
		for (JsonElement u : load(dir.resolve("users.json")).getAsJsonArray())
			accounts.add(new Account(u.getAsJsonObject()));
		routes();
		// Binds to the loopback address only, so only the same machine can reach it.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ShopServer::serve);
		// Eight threads take requests, but API handlers still run one at a time under the class
		// lock. The slow apk download sleeps outside that lock, so it does not hold up other
		// calls.
		server.setExecutor(Executors.newFixedThreadPool(8));
		server.start();
		System.out.println("ShopServer: init at " + host + API + "init");
	}

	static JsonElement load(Path file) throws IOException {
		return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8).replace("@HOST@", host));
	}

	// ---------------------------------------------------------------- 接口表: service name -> handler

	interface Api {
		/**
		 * Returns the whole envelope. Errors the app should see are thrown as Fail; any other
		 * exception reaches serve's outer catch.
		 */
		JsonObject run(Req r) throws Exception;
	}

	static void routes() {
		// 初始化: the SysInitInfo keys both at the root and as infor[0]
		api.put("init", r -> {
			// The response carries the standard envelope fields and also, after them, every init
			// key at the root. An init key with the same name as an envelope field would replace
			// that field.
			JsonObject out = ok("", arr(init));
			for (Map.Entry<String, JsonElement> e : init.entrySet())
				out.add(e.getKey(), e.getValue());
			return out;
		});

		// ---- 账号
		api.put("client_login", r -> {
			Account a;
			// keytype "2" logs in through a third-party identity and may create an account. Any
			// other keytype checks the name and password, and find matches the name against either
			// username or mobile.
			if ("2".equals(r.get("keytype"))) {
				a = thirdAccount(r);
			} else {
				a = find(r.get("username"));
				if (a == null || !a.pwd.equals(r.get("password")))
					throw new Fail(0, "用户名或密码错误");
			}
			// A random 32-character hex token. Setting r.session makes serve send it back as the
			// PHPSESSID cookie too.
			String token = UUID.randomUUID().toString().replace("-", "");
			tokens.put(token, a);
			r.session = token;
			return ok("登录成功", arr(a.json(token)));
		});
		// The user object echoes the caller's own token, since json writes the given token into
		// it.
		api.put("client_get", r -> ok("", arr(r.need().json(r.get("token")))));
		api.put("client_loginout", r -> {
			// Logging out with an unknown or empty token still succeeds.
			tokens.remove(r.get("token"));
			return ok("退出成功", "");
		});
		api.put("client_device_save", r -> {
			Account a = r.need();
			// Missing form fields are stored as "", because Req.get never returns null.
			a.p.addProperty("deviceid", r.get("deviceid"));
			a.p.addProperty("devicetype", r.get("devicetype"));
			a.p.addProperty("getui_id", r.get("getui_id"));
			return ok("保存成功", "");
		});
		api.put("client_verify", r -> {
			// keytype "1" (registration) needs the phone to be free, and "2" needs it to be
			// registered. Any other keytype passes whether or not the account exists.
			boolean exists = find(r.get("username")) != null;
			if ("1".equals(r.get("keytype")) && exists)
				throw new Fail(0, "该手机号已注册");
			if ("2".equals(r.get("keytype")) && !exists)
				throw new Fail(0, "该手机号未注册");
			return ok("", "");
		});
		api.put("code_get", r -> {
			String phone = r.get("username");
			if (phone.isEmpty())
				throw new Fail(0, "请输入手机号");
			// Zero-padded to six digits, so nextInt giving 4821 yields "004821".
			String code = String.format("%06d", rnd.nextInt(1000000));
			smsCodes.put(phone, code);
			System.out.println("[SMS] " + phone + " 验证码 " + code);
			return ok("验证码已发送", "");
		});
		api.put("code_verify", r -> {
			String phone = r.get("username");
			// The empty check makes an empty code fail even when nothing is pending for that
			// phone.
			if (r.get("code").isEmpty() || !r.get("code").equals(smsCodes.get(phone)))
				throw new Fail(0, "验证码错误");
			smsCodes.remove(phone);
			String tt = UUID.randomUUID().toString().replace("-", "");
			tempTokens.put(tt, phone);
			JsonObject o = new JsonObject();
			o.addProperty("temp_token", tt);
			return ok("验证成功", arr(o));
		});
		api.put("client_add", r -> {
			String phone = r.get("username");
			// The temp token must exist and name this same phone. An unknown token maps to null,
			// equals fails, and the call is refused.
			if (!phone.equals(tempTokens.get(r.get("temp_token"))))
				throw new Fail(0, "验证已失效，请重新获取验证码");
			if (find(phone) != null)
				throw new Fail(0, "该手机号已注册");
			if (r.get("password").isEmpty())
				throw new Fail(0, "请输入密码");
			// The token is removed only after every check has passed, so a call refused for, say,
			// an empty password can be retried with the same token.
			tempTokens.remove(r.get("temp_token"));
			JsonObject p = new JsonObject();
			p.addProperty("username", phone);
			p.addProperty("password", r.get("password"));
			// With no nickname given, the phone number is used as the nickname.
			p.addProperty("nickname", r.get("nickname").isEmpty() ? phone : r.get("nickname"));
			p.addProperty("sex", r.get("sex"));
			p.addProperty("birthday", r.get("birthday"));
			// newAccount gives the next free id and seeds the account's notices. The caller still
			// has to log in to get a token.
			newAccount(p);
			return ok("注册成功", "");
		});

		// ---- 第三方账号与找回密码
		// the accounts tied to one third-party user (plattype, uid); the app sends the chosen one's limit back with client_login
		api.put("client_repeat_check", r -> {
			// The list stays empty when uid is empty, so accounts with no uid never match a blank
			// request.
			JsonArray list = new JsonArray();
			for (Account a : accounts)
				if (!r.get("uid").isEmpty() && r.get("plattype").equals(str(a.p, "plattype")) && r.get("uid").equals(str(a.p, "uid"))) {
					JsonObject o = new JsonObject();
					o.addProperty("limit", str(a.p, "id"));
					o.addProperty("username", str(a.p, "username"));
					o.addProperty("nickname", str(a.p, "nickname"));
					list.add(o);
				}
			return ok("", list);
		});
		// keytype 1 the login password, 2 the pay password; temp_token from code_verify names the phone
		api.put("client_password_reset", r -> {
			// The phone comes from the temp token alone, not from any username field. The token is
			// used up only once the new password is known to be non-empty.
			String phone = tempTokens.get(r.get("temp_token"));
			Account a = phone == null ? null : find(phone);
			if (a == null)
				throw new Fail(0, "验证已失效，请重新获取验证码");
			if (r.get("new_password").isEmpty())
				throw new Fail(0, "请输入新密码");
			tempTokens.remove(r.get("temp_token"));
			// Only keytype "2" sets the pay password; any other value sets the login password.
			if ("2".equals(r.get("keytype"))) {
				a.paypwd = r.get("new_password");
				return ok("支付密码设置成功", "");
			}
			a.pwd = r.get("new_password");
			return ok("设置密码成功，请登录", "");
		});

		// ---- 标签
		api.put("client_lovetag_list", r -> {
			Account a = r.need();
			JsonArray list = new JsonArray();
			for (JsonElement e : catalog.getAsJsonArray("tags")) {
				// The tag is copied so that each user's loveflag is never written into the shared
				// catalogue.
				JsonObject t = e.getAsJsonObject().deepCopy();
				t.addProperty("loveflag", a.tags.contains(str(t, "name")) ? "1" : "0");
				list.add(t);
			}
			return ok("", page(list, r));
		});
		api.put("client_lovetag_save", r -> {
			Account a = r.need();
			Set<String> names = new LinkedHashSet<>();
			// The list is split on commas, trimmed, stripped of empties and de-duplicated in its
			// first order, so " a,b,,a" gives [a, b].
			for (String s : r.get("client_lovetag_list").split(","))
				if (!s.trim().isEmpty())
					names.add(s.trim());
			if (names.isEmpty())
				throw new Fail(0, "请选择要关注的标签");
			// The new set replaces the old one as a whole; tags left out are unfollowed.
			a.tags = names;
			return ok("关注标签成功", "");
		});

		// ---- 首页
		api.put("ad_list", r -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : catalog.getAsJsonArray("ads"))
				if (r.get("adtype").isEmpty() || r.get("adtype").equals(str(e, "adtype")))
					list.add(e);
			return ok("", page(list, r));
		});
		api.put("index_virtualtype_list_6", r -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : catalog.getAsJsonArray("virtualtypes"))
				if ("0".equals(str(e, "parentid")))
					list.add(vtype(e.getAsJsonObject(), 6));
			return ok("", page(list, r));
		});
		// ---- 收货地址: the default one first
		api.put("recvarea_list", r -> {
			JsonArray list = new JsonArray();
			// Two passes put default addresses first, with the others after them in stored order.
			for (JsonObject ad : r.need().addresses)
				if ("1".equals(str(ad, "defaultflag")))
					list.add(ad);
			for (JsonObject ad : r.need().addresses)
				if (!"1".equals(str(ad, "defaultflag")))
					list.add(ad);
			return ok("", page(list, r));
		});

		// ---- 上传: the file is kept and served back under /upload/
		api.put("img_upload", r -> {
			// Called only to require a logged-in user; the account itself is not used.
			r.need();
			JsonObject o = new JsonObject();
			o.addProperty("imgurl", upload(r));
			// The big image uses the same address as the small one.
			o.addProperty("imgurlbig", o.get("imgurl").getAsString());
			return ok("上传成功", o);
		});
		api.put("file_upload", r -> {
			Account a = r.need();
			// The file is read and stored only for keytype "1", which becomes the avatar. Other
			// keytypes need no file and still answer success.
			if ("1".equals(r.get("keytype")))
				a.p.addProperty("avatar", upload(r));
			return ok("上传成功", "");
		});

		api.put("notice_count", r -> {
			Account a = r.need();
			JsonObject o = new JsonObject();
			// Both counts are sent as strings.
			o.addProperty("unreadCount", "" + a.unread());
			o.addProperty("totalCount", "" + a.notices.size());
			return ok("", arr(o));
		});

		// ---- 购物车
		api.put("cart_add", r -> {
			Account a = r.need();
			String id = r.get("product_id");
			// The existing cart count and the new one are added before checking. With 2 in the
			// cart and buycount 3, the total 5 is checked against the limit and stock. A buycount
			// that is not a number makes parseInt throw, which serve answers as a server error.
			int n = Integer.parseInt(r.get("buycount")), total = a.cart.getOrDefault(id, 0) + n;
			if (n < 1)
				throw new Fail(0, "数量不能小于1");
			// The checks apply to the new total, not to the amount being added.
			checkCount(id, total);
			a.cart.put(id, total);
			return ok("加入购物车成功", "");
		});
		api.put("cart_buycount_get", r -> {
			// Sums the quantities, so two of one SKU and one of another give 3. The value is a
			// JSON number, not a string.
			int n = 0;
			for (int c : r.need().cart.values())
				n += c;
			JsonObject o = new JsonObject();
			o.addProperty("buycount", n);
			return ok("", o);
		});

		// ---- 订单详情, 评价, 售后
		api.put("bill_get", r -> ok("", arr(bill(r.need(), r.get("id")))));
		// one review per item of a received order; the items and the bill are marked reviewed and the
		// reviews join the catalogue's "replies" (goods_reply_list)
		api.put("reply_add", r -> {
			Account a = r.need();
			JsonArray data;
			try {
				// Malformed JSON, or a root that is not an object, is reported as 评论内容有误. A
				// missing reply_data gives null, which the next check catches.
				data = JsonParser.parseString(r.get("jsonData")).getAsJsonObject().getAsJsonArray("reply_data");
			} catch (RuntimeException e) {
				throw new Fail(0, "评论内容有误");
			}
			if (data == null || data.size() == 0)
				throw new Fail(0, "请填写评论内容");
			// Every row is checked before any is applied, so one bad row leaves all bills and the
			// catalogue unchanged.
			List<JsonObject[]> rows = new ArrayList<>(); // {bill, item, review}
			for (JsonElement e : data) {
				JsonObject b = bill(a, str(e, "bill_id")), item = null;
				if (!"3".equals(str(b, "statustype")))
					throw new Fail(0, "订单未收货，不能评价");
				// replyflag is set only in the apply loop below, so several rows for items of one
				// bill in the same request all pass this check.
				if ("1".equals(str(b, "replyflag")))
					throw new Fail(0, "该订单已评价");
				for (JsonElement i : b.getAsJsonArray("products"))
					if (str(i, "id").equals(str(e, "bill_product_id")))
						item = i.getAsJsonObject();
				// The item is found by its bill item id, and its goods_id must also match the
				// row's goods_id.
				if (item == null || !str(item, "goods_id").equals(str(e, "goods_id")))
					throw new Fail(0, "该商品不在订单中");
				if (str(e, "content").trim().isEmpty())
					throw new Fail(0, "请填写评论内容");
				// The only scores accepted are 0, 5 and 10, the values that goods_reply_list's
				// keytypes 4, 3 and 2 select.
				if (!Arrays.asList("0", "5", "10").contains(str(e, "goods_score")))
					throw new Fail(0, "请选择评论星级");
				rows.add(new JsonObject[]{b, item, e.getAsJsonObject()});
			}
			for (JsonObject[] row : rows) {
				JsonObject o = new JsonObject();
				o.addProperty("goods_id", str(row[1], "goods_id"));
				o.addProperty("nickname", str(a.p, "nickname"));
				o.addProperty("avatar", str(a.p, "avatar"));
				o.addProperty("content", str(row[2], "content"));
				o.addProperty("regdate", now());
				o.addProperty("replytype", str(row[2], "goods_score"));
				// Copies four image slots; a slot the row lacks is stored as "".
				for (int i = 0; i < 4; i++) {
					o.addProperty("imgurl" + i, str(row[2], "imgurl" + i));
					o.addProperty("imgurl" + i + "big", str(row[2], "imgurl" + i + "big"));
				}
				o.add("replies", new JsonArray());
				// Appended to the shared catalogue, so goods_reply_list and goods_get's replycount
				// show the review at once.
				catalog.getAsJsonArray("replies").add(o);
				row[1].addProperty("replytype", str(row[2], "goods_score"));
				row[0].addProperty("replyflag", "1");
			}
			return ok("评论成功", "");
		});
		api.put("dic_list", r -> {
			// dics is keyed by tableName; an unknown name gives null and the error below.
			JsonElement list = catalog.getAsJsonObject("dics").get(r.get("tableName"));
			if (list == null)
				throw new Fail(0, "没有该字典");
			return ok("", page(list.getAsJsonArray(), r));
		});
		// a return (1), exchange (2) or repair (3) case for items of a shipped or received order
		api.put("reject_add", r -> {
			Account a = r.need();
			JsonObject b = bill(a, r.get("bill_id"));
			// Only shipped ("2") or received ("3") orders can have an after-sales case.
			if (!"2".equals(str(b, "statustype")) && !"3".equals(str(b, "statustype")))
				throw new Fail(0, "该订单不能申请售后");
			if (!Arrays.asList("1", "2", "3").contains(r.get("rejecttype")))
				throw new Fail(0, "请选择售后类型");
			if (r.get("rejectsubject").isEmpty())
				throw new Fail(0, "请选择原因");
			if (r.get("rejectcontent").trim().isEmpty())
				throw new Fail(0, "请填写申请理由");
			JsonArray products = new JsonArray();
			int count = 0;
			double fee = 0;
			// productid lists bill item ids, the "id" values in the bill's products, not SKU ids.
			for (String id : r.get("productid").split(",")) {
				JsonObject item = null;
				for (JsonElement i : b.getAsJsonArray("products"))
					if (str(i, "id").equals(id.trim()))
						item = i.getAsJsonObject();
				if (item == null)
					throw new Fail(0, "请选择产品");
				products.add(item.deepCopy());
				count += Integer.parseInt(str(item, "buycount"));
				// The fee is computed in double and formatted with %.2f. Items 2 × 19.90 and 1 ×
				// 5.00 give "44.80".
				fee += Integer.parseInt(str(item, "buycount")) * Double.parseDouble(str(item, "buyprice"));
			}
			JsonObject c = new JsonObject();
			// maxKey looks at every user's cases, so case ids are unique across the server.
			c.addProperty("id", "" + (maxKey(x -> x.rejects, "id") + 1));
			c.addProperty("client_id", str(a.p, "id"));
			c.addProperty("bill_id", str(b, "id"));
			c.addProperty("billcode", str(b, "billcode"));
			c.addProperty("shop_name", str(b, "shopuser"));
			c.addProperty("rejecttype", r.get("rejecttype"));
			c.addProperty("rejectsubject", r.get("rejectsubject"));
			c.addProperty("rejectcontent", r.get("rejectcontent"));
			c.addProperty("rejectprice", String.format("%.2f", fee));
			c.addProperty("rejectdate", now());
			c.addProperty("servicetype", "0");
			c.addProperty("servicetypecontent", "等待审核");
			for (String k : new String[]{"servicedate", "servicecontent", "expresscode", "expressname"})
				c.addProperty(k, "");
			for (int i = 0; i < 4; i++) {
				c.addProperty("imgurl" + i, r.get("imgurl" + i));
				c.addProperty("imgurl" + i + "big", r.get("imgurl" + i + "big"));
			}
			c.addProperty("totalcount", "" + count);
			c.addProperty("totalfee", String.format("%.2f", fee));
			c.addProperty("feepayment", str(b, "feepayment"));
			c.addProperty("regdate", now());
			c.add("products", products);
			// Added at the front, so the newest case comes first.
			a.rejects.add(0, c);
			return ok("申请成功,等待客服审核", "");
		});

		// ---- 我的: order counts, profile, login password, messages, feedback
		api.put("bill_statustype_count", r -> {
			// by statustype: 待付款 0, 待发货 1, 待收货 2, 待评价 3 (received, replyflag "0"), 退换货 -1
			String[] keys = {"nopay_count", "nosend_count", "norecevice_count", "noreply_count", "afterservice_count"};
			// A status's position in this list picks its counter slot. Statuses not in the list
			// are not counted.
			List<String> types = Arrays.asList("0", "1", "2", "3", "-1");
			int[] n = new int[keys.length];
			for (JsonObject b : r.need().bills) {
				int i = types.indexOf(str(b, "statustype"));
				// Slot 3 counts only received orders with replyflag "0". A received bill with
				// replyflag "1" is counted nowhere.
				if (i >= 0 && !(i == 3 && !"0".equals(str(b, "replyflag"))))
					n[i]++;
			}
			JsonObject o = new JsonObject();
			for (int i = 0; i < keys.length; i++)
				o.addProperty(keys[i], "" + n[i]);
			return ok("", arr(o));
		});
		api.put("client_save", r -> {
			Account a = r.need();
			String[][] fields = {{"nickname", "昵称不能为空"}, {"sex", "请选择性别"}, {"birthday", "请选择生日"}};
			// Only fields present in the form are checked and saved, so a partial form leaves the
			// other fields alone. All checks run before any write, so one blank field saves
			// nothing.
			for (String[] f : fields)
				if (r.p.containsKey(f[0]) && r.get(f[0]).trim().isEmpty())
					throw new Fail(0, f[1]);
			for (String[] f : fields)
				if (r.p.containsKey(f[0]))
					a.p.addProperty(f[0], r.get(f[0]).trim());
			return ok("保存成功", "");
		});
		api.put("client_password_save", r -> {
			Account a = r.need();
			// keytype "2" is the pay password. Any other value, including none, is the login
			// password.
			boolean pay = "2".equals(r.get("keytype"));
			String old = pay ? a.paypwd : a.pwd, fresh = r.get("new_password");
			// a first pay password has no old one
			if (!(pay && old.isEmpty()) && !old.equals(r.get("old_password")))
				throw new Fail(0, pay ? "原支付密码错误" : "原密码错误");
			// Only the new password's length is checked; there is no other rule.
			if (fresh.length() < 6)
				throw new Fail(0, "新密码不能少于6位");
			if (pay)
				a.paypwd = fresh;
			else
				a.pwd = fresh;
			return ok("修改成功", "");
		});
		api.put("notice_list", r -> {
			JsonArray list = new JsonArray();
			for (JsonObject n : r.need().notices)
				list.add(n);
			return ok("", page(list, r));
		});
		api.put("notice_looktype_save", r -> {
			// Ids that are not found are ignored as long as at least one matches. An empty
			// looktype marks the notices read ("2").
			List<String> ids = Arrays.asList(r.get("idList").split(","));
			int changed = 0;
			for (JsonObject n : r.need().notices)
				if (ids.contains(str(n, "id"))) {
					n.addProperty("looktype", r.get("looktype").isEmpty() ? "2" : r.get("looktype"));
					changed++;
				}
			if (changed == 0)
				throw new Fail(0, "消息不存在");
			return ok("操作成功", "");
		});
		api.put("notice_remove", r -> {
			List<String> ids = Arrays.asList(r.get("idList").split(","));
			// removeIf returns false when nothing matched, which gives the 消息不存在 error.
			if (!r.need().notices.removeIf(n -> ids.contains(str(n, "id"))))
				throw new Fail(0, "消息不存在");
			return ok("删除成功", "");
		});
		api.put("notice_read_all", r -> {
			for (JsonObject n : r.need().notices)
				n.addProperty("looktype", "2");
			return ok("操作成功", "");
		});
		api.put("notice_all_remove", r -> {
			r.need().notices.clear();
			return ok("清空成功", "");
		});
		api.put("advice_add", r -> {
			Account a = r.need();
			// The feedback is stored with the user's id and time; no route shown here reads it
			// back.
			if (r.get("content").trim().isEmpty())
				throw new Fail(0, "请输入反馈内容");
			JsonObject o = new JsonObject();
			o.addProperty("client_id", str(a.p, "id"));
			o.addProperty("content", r.get("content"));
			o.addProperty("regdate", now());
			advices.add(o);
			return ok("提交成功", "");
		});

		// ---- 商品详情: 商品, 图片与视频, 配送地区, 立即购买, 评价
		api.put("goods_get", r -> {
			// goods_get works without a login. product makes a copy with the extra keys, and
			// replycount is counted from the live review list.
			JsonObject g = byId("products", r.get("id"));
			if (g == null)
				throw new Fail(0, "该商品不存在");
			JsonObject o = product(g);
			o.addProperty("replycount", "" + replies(str(g, "id"), null).size());
			// def sets contenturl only when the catalogue entry has none.
			def(o, "contenturl", "http://www.shop.example/index.php/Websmall/goods/goods_content/id/" + str(g, "id") + "?appflag=1");
			return ok("", arr(o));
		});
		// the product's "imgs": an image address, or a video page {videourl, poster, content, videosize, second}
		api.put("img_list", r -> {
			JsonObject g = byId("products", r.get("goods_id"));
			if (g == null)
				throw new Fail(0, "该商品不存在");
			JsonArray list = new JsonArray();
			for (JsonElement e : g.getAsJsonArray("imgs")) {
				JsonObject o = new JsonObject();
				// The id is the goods id plus the position in the list, so the third entry of
				// goods 12 is "12-3".
				o.addProperty("id", str(g, "id") + "-" + (list.size() + 1));
				o.addProperty("goods_id", str(g, "id"));
				if (e.isJsonObject()) {
					// the app plays "http://" + videourl, so it is sent without its scheme
					o.addProperty("content", str(e, "content"));
					o.addProperty("imgurl", "");
					o.addProperty("imgurlbig", str(e, "poster"));
					o.addProperty("videourl", str(e, "videourl").replaceFirst("^https?://", ""));
					o.addProperty("videosize", str(e, "videosize"));
					o.addProperty("second", str(e, "second"));
				} else {
					o.addProperty("content", "");
					o.addProperty("imgurl", e.getAsString());
					// The big image address is derived from the small one's name. The /img/ route
					// answers any name, so the derived address always resolves.
					o.addProperty("imgurlbig", e.getAsString().replace(".png", "_big.png"));
					o.addProperty("videourl", "");
					o.addProperty("videosize", "");
					o.addProperty("second", "");
				}
				o.addProperty("regdate", str(g, "regdate"));
				list.add(o);
			}
			return ok("", page(list, r));
		});
		// 不配送地区: catalog's forbiddenareas (a province, or one city of it)
		api.put("goods_forbidden_area_check", r -> {
			String flag = "0";
			for (JsonElement e : catalog.getAsJsonArray("forbiddenareas"))
				if (r.get("goods_id").equals(str(e, "goods_id")) && r.get("province").equals(str(e, "province"))
						&& (str(e, "city").isEmpty() || r.get("city").equals(str(e, "city"))))
					flag = "1";
			JsonObject o = new JsonObject();
			o.addProperty("forbiddenflag", flag);
			return ok("", arr(o));
		});
		// 立即购买: this sku and count become the checkout set; the cart is left as it is
		api.put("goods_product_buy", r -> {
			Account a = r.need();
			String id = r.get("product_id");
			int n = Integer.parseInt(r.get("buycount"));
			// checkCount runs first, so by the next line sku(id) is known to be non-null and the
			// count is within the limit and stock.
			checkCount(id, n);
			// A minsalecount below 1 still means at least one item.
			int min = Math.max(1, Integer.parseInt(str(sku(id)[0], "minsalecount")));
			if (n < min)
				throw new Fail(0, "该商品" + min + "件起售");
			// The checkout set is replaced by just this SKU. cart_submit later removes checkout
			// ids from the cart, so this SKU also leaves the cart if it was there.
			a.checkout.clear();
			a.checkout.put(id, n);
			return ok("", "");
		});
		// keytype 1 全部, 2 好评, 3 中评, 4 差评; newest first
		api.put("goods_reply_list", r -> {
			// keytype "1" or any unknown value gives null, and null makes replies return every
			// review.
			String type = Map.of("2", "10", "3", "5", "4", "0").get(r.get("keytype"));
			JsonArray list = new JsonArray();
			for (JsonObject e : replies(r.get("goods_id"), type))
				list.add(e);
			return ok("", page(list, r));
		});

		// ---- 分类、搜索与商品列表
		// virtualtype_list_all (parentid 0: 一级, with their second and third levels and brands) and
		// virtualtype_list (the filter chips: the types below parentid)
		Api types = r -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : catalog.getAsJsonArray("virtualtypes"))
				if (r.get("parentid").equals(str(e, "parentid")))
					list.add(vtype(e.getAsJsonObject(), 0));
			return ok("", page(list, r));
		};
		api.put("virtualtype_list_all", types);
		api.put("virtualtype_list", types);
		// the hot words, the most searched first, as one comma-separated word
		api.put("goods_search_hot", r -> {
			List<String> words = new ArrayList<>();
			for (JsonElement e : catalog.getAsJsonArray("hotwords"))
				words.add(e.getAsString());
			// Sorts by the negated count, and the sort is stable, so ties keep catalogue order.
			// With counts {a:1, b:3} the order is b,a.
			words.sort(Comparator.comparing(w -> -searches.getOrDefault(w, 0)));
			JsonObject o = new JsonObject();
			o.addProperty("word", String.join(",", words));
			return ok("", arr(o));
		});
		// the names of the goods and types that hold the keyword, as one comma-separated word
		api.put("goods_search_suggest", r -> {
			Set<String> words = new LinkedHashSet<>();
			String kw = r.get("keyword").trim().toLowerCase();
			for (String list : new String[]{"products", "virtualtypes", "brands"})
				for (JsonElement e : catalog.getAsJsonArray(list))
					if (!kw.isEmpty() && str(e, "name").toLowerCase().contains(kw) && words.size() < 10)
						words.add(str(e, "name"));
			JsonArray out = new JsonArray();
			// With no matches the answer is an empty array, not an object with an empty word.
			if (!words.isEmpty()) {
				JsonObject o = new JsonObject();
				o.addProperty("word", String.join(",", words));
				out.add(o);
			}
			return ok("", out);
		});
		// keytype 1 全部, 2 虚拟分类 (with the types below it), 3 店铺, 5 关键词 (keyid = keyword), 8 品牌;
		// orderby 1 综合, 2/3 价格升/降, 4/5 销量升/降, 6 评论数; buycount = the user's count in the cart
		api.put("goods_list", r -> {
			String keytype = r.get("keytype"), keyid = r.get("keyid");
			if (!Arrays.asList("1", "2", "3", "5", "8").contains(keytype))
				throw new Fail(0, "不支持的查询类型");
			// "0?|1" matches "", "0" or "1", so only the first page counts a search and paging on
			// does not add to it.
			if ("5".equals(keytype) && !keyid.trim().isEmpty() && r.get("page").matches("0?|1"))
				searches.merge(keyid.trim(), 1, Integer::sum);
			List<JsonObject> goods = new ArrayList<>();
			for (JsonElement e : catalog.getAsJsonArray("products"))
				if (listed(e.getAsJsonObject(), keytype, keyid))
					goods.add(e.getAsJsonObject());
			// Price sorting always uses vipprice, even for users who pay the normal price. The
			// default order keeps catalogue order.
			Comparator<JsonObject> price = Comparator.comparingDouble(g -> Double.parseDouble(str(g, "vipprice")));
			Comparator<JsonObject> sales = Comparator.comparingInt(g -> Integer.parseInt(str(g, "salecount")));
			Comparator<JsonObject> replies = Comparator.comparingInt(g -> Integer.parseInt(str(g, "replycount")));
			switch (r.get("orderby")) {
				case "2": goods.sort(price); break;
				case "3": goods.sort(price.reversed()); break;
				case "4": goods.sort(sales); break;
				case "5": goods.sort(sales.reversed()); break;
				case "6": goods.sort(replies.reversed()); break;
				default: break;
			}
			// This route needs no login. Without a valid token every buycount is 0.
			Account a = tokens.get(r.get("token"));
			JsonArray list = new JsonArray();
			for (JsonObject g : goods) {
				JsonObject o = product(g);
				int n = 0;
				// Adds up the cart counts of all the product's SKUs.
				for (JsonElement s : g.getAsJsonArray("childItems"))
					n += a == null ? 0 : a.cart.getOrDefault(str(s, "id"), 0);
				o.addProperty("buycount", "" + n);
				list.add(o);
			}
			return ok("", page(list, r));
		});

		// ---- 购物车与结算: quantities, removal, the checkout preview and the order
		api.put("cart_list", r -> {
			Account a = r.need();
			JsonArray list = new JsonArray();
			for (Map.Entry<String, Map<String, Integer>> shop : byShop(a.cart).entrySet()) {
				JsonObject c = shopGroup(shop.getKey(), shop.getValue(), a);
				c.addProperty("promotion", "");
				list.add(c);
			}
			return ok("", page(list, r));
		});
		// idlist "shop-product-count,...": saves the counts; the listed items become the checkout set
		api.put("cart_price_get", r -> {
			Account a = r.need();
			Map<String, Integer> items = new LinkedHashMap<>();
			// Each entry is shop-product-count. "3-105-2" saves SKU 105 with count 2; the shop
			// part is not used, and entries without exactly three parts are skipped.
			for (String entry : r.get("idlist").split(",")) {
				String[] f = entry.trim().split("-");
				if (f.length != 3)
					continue;
				// Only SKUs already in the cart can be priced; this call adds nothing to the cart.
				if (!a.cart.containsKey(f[1]))
					throw new Fail(0, "商品已不在购物车中");
				int n = Integer.parseInt(f[2]);
				checkCount(f[1], n);
				items.put(f[1], n);
			}
			if (items.isEmpty())
				throw new Fail(0, "请选择商品");
			// The new counts are written into the cart, and the checkout set becomes exactly these
			// SKUs.
			a.cart.putAll(items);
			a.checkout = items;
			int count = 0;
			for (int n : items.values())
				count += n;
			JsonObject o = new JsonObject();
			// goodscount is the number of distinct SKUs, and buycount is the total quantity.
			o.addProperty("goodscount", "" + items.size());
			o.addProperty("buycount", "" + count);
			o.addProperty("feetotal", money(total(items, a)));
			return ok("", o);
		});
		api.put("cart_remove", r -> {
			Account a = r.need();
			int removed = 0;
			// Ids that are not in the cart are skipped. The call fails only when none were
			// removed.
			for (String id : r.get("product_idlist").split(","))
				if (a.cart.remove(id.trim()) != null) {
					a.checkout.remove(id.trim());
					removed++;
				}
			if (removed == 0)
				throw new Fail(0, "请选择要删除的商品");
			return ok("删除成功", "");
		});
		api.put("cart_clear", r -> {
			Account a = r.need();
			a.cart.clear();
			a.checkout.clear();
			return ok("购物车已清空", "");
		});
		api.put("cart_checkout", r -> ok("", checkout(r.need())));
		api.put("cart_recvarea_submit", r -> {
			Account a = r.need();
			// The address must belong to this user. The choice lasts until cart_submit, or until
			// that address is removed.
			if (address(a, r.get("recvarea_id")) == null)
				throw new Fail(0, "收货地址不存在");
			a.recvareaId = r.get("recvarea_id");
			return ok("选择地址成功", "");
		});
		api.put("cart_feetype_submit", r -> {
			Account a = r.need();
			JsonObject shop = byId("shops", r.get("shop_id"));
			if (shop == null)
				throw new Fail(0, "店铺不存在");
			if (!"1".equals(r.get("feetype")) && !"2".equals(r.get("feetype")))
				throw new Fail(0, "请选择付款方式");
			// Cash on delivery ("2") is allowed only when the shop's recvpayflag is "1".
			if ("2".equals(r.get("feetype")) && !"1".equals(str(shop, "recvpayflag")))
				throw new Fail(0, "该店铺暂不支持货到付款");
			a.feetypes.put(r.get("shop_id"), r.get("feetype"));
			return ok("保存成功", "");
		});
		api.put("cart_clientcontent_submit", r -> {
			Account a = r.need();
			if (byId("shops", r.get("shop_id")) == null)
				throw new Fail(0, "店铺不存在");
			a.notes.put(r.get("shop_id"), r.get("clientcontent"));
			return ok("保存成功", "");
		});
		// one unpaid bill per shop, all under one new pay_id; the ordered items leave the cart
		api.put("cart_submit", r -> {
			Account a = r.need();
			// Builds the same preview as cart_checkout, so the order matches what the user last
			// saw. An empty checkout set fails inside checkout.
			JsonObject preview = checkout(a);
			// checkout writes recvarea_id as the number 0 when no address applies, and str reads
			// it as "0".
			if ("0".equals(str(preview, "recvarea_id")))
				throw new Fail(0, "请选择收货地址");
			if ("1".equals(str(preview, "client_no_auth")))
				throw new Fail(0, "此产品是跨境商品，需要验证身份证");
			JsonObject ad = preview.getAsJsonObject("recvarea");
			// The pay id, bill ids and item ids are each the highest value across all users plus
			// one. If the highest pay_id anywhere is 41, every bill of this submit gets "42" and
			// the bills get consecutive ids.
			String payId = "" + (maxKey(x -> x.bills, "pay_id") + 1), date = now();
			int billId = maxKey(x -> x.bills, "id"), itemId = maxBillItemId();
			List<JsonObject> made = new ArrayList<>();
			for (JsonElement e : preview.getAsJsonArray("shop_list")) {
				JsonObject shop = e.getAsJsonObject(), b = new JsonObject();
				String id = "" + (++billId);
				b.addProperty("id", id);
				b.addProperty("pay_id", payId);
				b.addProperty("shop_id", str(shop, "shop_id"));
				b.addProperty("shopuser", str(shop, "shopname"));
				b.addProperty("statustype", "0");
				b.addProperty("statustypename", "待付款");
				// The billcode is "B" followed by the digits of the order time and then the bill
				// id.
				b.addProperty("billcode", "B" + date.replaceAll("\\D", "") + id);
				b.addProperty("feetotal", money(shop.get("feetotal").getAsBigDecimal()));
				b.addProperty("feepostage", money(shop.get("feepostage").getAsBigDecimal()));
				b.addProperty("feepayment", str(shop, "feepayment"));
				b.addProperty("postagename", str(shop, "postagedesc"));
				b.addProperty("feetype", str(shop, "feetype"));
				b.addProperty("clientcontent", str(shop, "clientcontent"));
				b.addProperty("recv_name", str(ad, "name"));
				b.addProperty("recv_phone", str(ad, "phone"));
				// Empty parts, such as a missing district, leave double spaces, which the replace
				// collapses to one.
				b.addProperty("recv_address", String.join(" ", str(ad, "area_province"), str(ad, "area_city"),
						str(ad, "area_district"), str(ad, "address")).replaceAll(" +", " "));
				b.addProperty("express_name", "");
				b.addProperty("expresscode", "");
				b.addProperty("logistics", "");
				b.addProperty("replyflag", "0");
				b.addProperty("regdate", date);
				JsonArray products = new JsonArray();
				for (JsonElement ce : shop.getAsJsonArray("childItems")) {
					JsonObject c = ce.getAsJsonObject(), p = new JsonObject();
					p.addProperty("id", "" + (++itemId));
					p.addProperty("bill_id", id);
					p.addProperty("goods_id", str(c, "goods_id"));
					p.addProperty("goods_name", str(c, "name"));
					JsonObject[] s = sku(str(c, "id"));
					p.addProperty("goods_imgurl", str(s[0], "imgurl"));
					p.addProperty("skucode", str(s[1], "skucode"));
					p.addProperty("product_id", str(c, "id"));
					p.addProperty("buycount", str(c, "buycount"));
					p.addProperty("buyprice", str(c, "buyprice"));
					p.addProperty("replytype", "0");
					p.addProperty("regdate", date);
					p.addProperty("rulelist", "");
					p.addProperty("ruledesc", str(c, "ruledesc"));
					products.add(p);
				}
				b.add("products", products);
				made.add(b);
			}
			// Each bill is inserted at the front, so the last shop's bill ends up first in the
			// list.
			for (JsonObject b : made)
				a.bills.add(0, b);
			// Ordered SKUs leave the cart; anything else in the cart stays. The address, payment
			// type and note choices are then reset for the next checkout.
			for (String id : a.checkout.keySet())
				a.cart.remove(id);
			a.checkout = new LinkedHashMap<>();
			a.recvareaId = "";
			a.feetypes.clear();
			a.notes.clear();
			JsonObject o = new JsonObject();
			o.addProperty("pay_id", payId);
			return ok("订单提交成功", o);
		});
		// realname and an 18-character ID number (17 digits, then a digit or X)
		api.put("authcode_verify", r -> {
			Account a = r.need();
			if (r.get("realname").trim().isEmpty())
				throw new Fail(0, "请输入真实姓名");
			// The number must be 17 digits followed by a digit or X, in either case.
			if (!r.get("authcode").matches("\\d{17}[\\dXx]"))
				throw new Fail(0, "身份证号格式不正确");
			a.p.addProperty("realname", r.get("realname").trim());
			a.p.addProperty("authcode", r.get("authcode").toUpperCase());
			// Setting authtype "4" is what checkout accepts, so client_no_auth becomes "0" for
			// this user.
			a.p.addProperty("authtype", "4");
			return ok("验证成功", "");
		});

		// ---- 收货地址管理: add, save, remove, default
		api.put("recvarea_add", r -> {
			Account a = r.need();
			JsonObject ad = new JsonObject();
			// Ids are unique across all users' addresses.
			ad.addProperty("id", "" + (maxKey(x -> x.addresses, "id") + 1));
			fillAddress(ad, r);
			// A user's first address becomes the default.
			ad.addProperty("defaultflag", a.addresses.isEmpty() ? "1" : "0");
			a.addresses.add(ad);
			return ok("保存成功", "");
		});
		api.put("recvarea_save", r -> {
			JsonObject ad = address(r.need(), r.get("id"));
			if (ad == null)
				throw new Fail(0, "收货地址不存在");
			// fillAddress leaves id and defaultflag as they were.
			fillAddress(ad, r);
			return ok("保存成功", "");
		});
		api.put("recvarea_remove", r -> {
			Account a = r.need();
			JsonObject ad = address(a, r.get("id"));
			if (ad == null)
				throw new Fail(0, "收货地址不存在");
			a.addresses.remove(ad);
			// When the default is removed, the first remaining address becomes the default.
			if ("1".equals(str(ad, "defaultflag")) && !a.addresses.isEmpty())
				a.addresses.get(0).addProperty("defaultflag", "1");
			if (r.get("id").equals(a.recvareaId))
				a.recvareaId = "";
			return ok("删除成功", "");
		});
		api.put("recvarea_default", r -> {
			Account a = r.need();
			if (address(a, r.get("id")) == null)
				throw new Fail(0, "收货地址不存在");
			// Exactly the chosen address is marked "1" and all others "0".
			for (JsonObject ad : a.addresses)
				ad.addProperty("defaultflag", r.get("id").equals(str(ad, "id")) ? "1" : "0");
			return ok("设置成功", "");
		});

		// ---- 支付与网页: the cashier's pay links post to these addresses (url_keylist pay_alipay / pay_weixin)
		api.put("pay_alipay", r -> {
			// payBills needs a login and at least one of the user's bills with this pay_id. The
			// subject is the first bill's code, and the total is the sum of feepayment over all of
			// them.
			List<JsonObject> bills = payBills(r);
			String order = "partner=\"2088000000000000\"&seller_id=\"pay@shop.example\"&out_trade_no=\"" + r.get("pay_id")
					+ "\"&subject=\"" + str(bills.get(0), "billcode") + "\"&body=\"订单支付\"&total_fee=\"" + payTotal(bills)
					+ "\"&notify_url=\"" + host + API + "pay_notify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
					+ "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
			JsonObject o = new JsonObject();
			// The signature is the MD5 hex of the order string with PAY_KEY appended. It is then
			// added to the order string along with sign_type.
			o.addProperty("alipaysign", order + "&sign=\"" + md5(order + PAY_KEY) + "\"&sign_type=\"MD5\"");
			return ok("", arr(o));
		});
		api.put("pay_weixin", r -> {
			payBills(r);
			// TreeMap keeps the keys sorted, so the signed string lists appid, noncestr, package,
			// partnerid, prepayid, timestamp in that order, then "key=" and PAY_KEY. The hex is
			// upper-cased.
			TreeMap<String, String> t = new TreeMap<>();
			t.put("appid", "YOUR_WEIXIN_APP_ID");
			t.put("partnerid", "1900000109");
			t.put("prepayid", "wx" + System.currentTimeMillis() + "_" + r.get("pay_id"));
			t.put("package", "Sign=WXPay");
			t.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
			t.put("timestamp", "" + System.currentTimeMillis() / 1000);
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> e : t.entrySet())
				sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
			JsonObject o = new JsonObject();
			for (Map.Entry<String, String> e : t.entrySet())
				o.addProperty(e.getKey(), e.getValue());
			o.addProperty("sign", md5(sb + "key=" + PAY_KEY).toUpperCase());
			return ok("", arr(o));
		});
		// 分享订单: counts the share and answers the message of the "分享成功" dialog
		api.put("client_bill_share", r -> {
			Account a = r.need();
			// Called only to check that the pay_id belongs to this user.
			payBills(r);
			// shareCount is seeded as "0" by the Account defaults, so the first share makes it
			// "1".
			int n = Integer.parseInt(str(a.p, "shareCount")) + 1;
			a.p.addProperty("shareCount", "" + n);
			JsonObject o = new JsonObject();
			o.addProperty("msg", "您已累计分享" + n + "次，快去内购价专区看看吧");
			return ok("分享成功", o);
		});
		// 身份认证: the user's identity photos; authtype 5 under review, 6 failed
		api.put("client_authcode_img", r -> {
			Account a = r.need();
			JsonObject o = new JsonObject();
			o.addProperty("id", r.get("id"));
			// authregdate is sent under the name regdate; all other keys keep their names.
			for (String k : new String[]{"authtype", "authcode", "realname", "authfront", "authback", "authregdate", "authdate"})
				o.addProperty(k.equals("authregdate") ? "regdate" : k, str(a.p, k));
			return ok("", o);
		});
		api.put("client_authcode_img_save", r -> {
			Account a = r.need();
			if (r.get("authfront").isEmpty() || r.get("authback").isEmpty())
				throw new Fail(0, "请上传身份证正反面照片");
			a.p.addProperty("authfront", r.get("authfront"));
			a.p.addProperty("authback", r.get("authback"));
			// Setting "5" leaves checkout's check unmet until authtype is "4".
			a.p.addProperty("authtype", "5");
			a.p.addProperty("authregdate", now());
			a.p.addProperty("authdate", "");
			return ok("身份证上传成功，请等待审核", "");
		});
	}

	// a product's reviews (catalog's "replies"), of one replytype or all, newest first
	static List<JsonObject> replies(String goodsId, String replytype) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : catalog.getAsJsonArray("replies"))
			if (goodsId.equals(str(e, "goods_id")) && (replytype == null || replytype.equals(str(e, "replytype"))))
				list.add(e.getAsJsonObject());
		list.sort((x, y) -> str(y, "regdate").compareTo(str(x, "regdate")));
		return list;
	}

	// the user's order of that id, or 订单不存在
	static JsonObject bill(Account a, String id) {
		for (JsonObject b : a.bills)
			if (id.equals(str(b, "id")))
				return b;
		throw new Fail(0, "订单不存在");
	}

	static final String PAY_KEY = "standin-pay-key";

	// the user's bills of the request's pay_id (one payment may cover several shops' bills)
	static List<JsonObject> payBills(Req r) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject b : r.need().bills)
			if (!r.get("pay_id").isEmpty() && r.get("pay_id").equals(str(b, "pay_id")))
				list.add(b);
		if (list.isEmpty())
			throw new Fail(0, "订单不存在");
		return list;
	}

	static String payTotal(List<JsonObject> bills) {
		java.math.BigDecimal total = java.math.BigDecimal.ZERO;
		for (JsonObject b : bills)
			total = total.add(new java.math.BigDecimal(str(b, "feepayment")));
		// setScale(2) without a rounding mode throws when a value has more than two decimals.
		// cart_submit writes feepayment through money, which gives exactly two. For example, 59.90
		// + 10.00 gives "69.90".
		return total.setScale(2).toPlainString();
	}

	/**
	 * Returns lowercase hex, two characters per byte, 32 in all. %02x formats a negative byte as
	 * its unsigned value.
	 */
	static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
			sb.append(String.format("%02x", b));
		return sb.toString();
	}

	// ---------------------------------------------------------------- 账号

	static class Account {
		/**
		 * The seed object after the constructor has taken out passwords, addresses, bills and
		 * tags. The rest is copied into the user object that json returns.
		 */
		JsonObject p;           // 资料 (the keys of the user object)
		/**
		 * Kept out of p so that json never sends them. take removes them from the seed.
		 */
		String pwd, paypwd;
		Set<String> tags = new LinkedHashSet<>();
		Map<String, Integer> cart = new LinkedHashMap<>(); // product(sku) id -> 数量
		Map<String, Integer> checkout = new LinkedHashMap<>(); // 结算: product(sku) id -> 数量
		List<JsonObject> addresses = new ArrayList<>(); // Address objects
		List<JsonObject> bills = new ArrayList<>();     // Bill objects (with their pay_id), newest first
		String recvareaId = "";                          // 结算时选中的收货地址 ("" = the default one)
		Map<String, String> feetypes = new HashMap<>();  // 结算: shop id -> 付款方式 ("1" 在线, "2" 货到付款)
		Map<String, String> notes = new HashMap<>();     // 结算: shop id -> 买家留言
		List<JsonObject> notices = new ArrayList<>();
		List<JsonObject> rejects = new ArrayList<>();   // 售后申请 (RejectBill objects), newest first

		/**
		 * The seed object becomes p itself and is changed in place. Missing keys get defaults, and
		 * every seed notice is copied in.
		 */
		Account(JsonObject seed) {
			p = seed;
			pwd = take("password");
			paypwd = take("paypassword");
			for (String list : new String[]{"addresses", "bills"}) {
				JsonElement rows = p.remove(list);
				if (rows != null)
					for (JsonElement e : rows.getAsJsonArray())
						(list.equals("bills") ? bills : addresses).add(e.getAsJsonObject());
			}
			JsonElement t = p.remove("lovetags");
			if (t != null)
				for (JsonElement e : t.getAsJsonArray())
					tags.add(e.getAsString());
			// bindflag is "1" only when username is non-empty. Third-party accounts made by
			// newAccount have username "", so they get "0".
			String[][] defaults = {{"mobile", str(p, "username")}, {"nickname", ""}, {"avatar", img("avatar")},
					{"sex", "男"}, {"age", ""}, {"birthday", ""}, {"realname", ""}, {"authcode", ""}, {"authtype", "0"},
					{"viptype", "0"}, {"vipenddate", ""}, {"feeaccount", "0.00"}, {"score", "0"}, {"point", "0"},
					{"shareCount", "0"}, {"bindflag", str(p, "username").isEmpty() ? "0" : "1"}, {"formalflag", "1"},
					{"sign_continuity", "0"}, {"today_signed", "0"}, {"sid", ""}, {"alipay", ""}};
			for (String[] d : defaults)
				def(p, d[0], d[1]);
			// Deep copies keep users from sharing notice objects. The seed is oldest first and
			// notice inserts at the front, so the list ends up newest first.
			for (JsonElement n : noticeSeed)
				notice(n.getAsJsonObject().deepCopy());
		}

		String take(String key) {
			JsonElement e = p.remove(key);
			// Gives "" when the key is absent, and removes the key either way.
			return e == null ? "" : e.getAsString();
		}

		void notice(String content) {
			JsonObject n = new JsonObject();
			n.addProperty("content", content);
			notice(n);
		}

		// a new message on top (looktype "1" = unread); the keys that n leaves out get their defaults
		void notice(JsonObject n) {
			// The id is always overwritten from the global counter, even if the seed notice had
			// one.
			n.addProperty("id", "" + (++noticeSeq));
			def(n, "nickname", "系统消息");
			def(n, "avatar", img("notice"));
			def(n, "gotourl", "");
			def(n, "regdate", now());
			def(n, "looktype", "1");
			notices.add(0, n);
		}

		int unread() {
			int n = 0;
			for (JsonObject notice : notices)
				if ("1".equals(str(notice, "looktype")))
					n++;
			return n;
		}

		// the user object of client_login / client_get; "password" tells whether a pay password is set
		JsonObject json(String token) {
			JsonObject o = p.deepCopy();
			o.addProperty("token", token);
			o.addProperty("password", paypwd.isEmpty() ? "0" : "1");
			o.addProperty("lovetag_selected", tags.isEmpty() ? "0" : "1");
			o.addProperty("unreadNoticeCount", "" + unread());
			o.addProperty("unuseCouponCount", "0");
			for (String k : new String[]{"android_must_update", "android_last_version", "android_update_url"})
				o.add(k, init.get(k));
			return o;
		}
	}

	static Account find(String username) {
		// An empty name never matches, even though third-party accounts have username "".
		if (username.isEmpty())
			return null;
		for (Account a : accounts)
			if (username.equals(str(a.p, "username")) || username.equals(str(a.p, "mobile")))
				return a;
		return null;
	}

	/**
	 * Every existing account's id must be numeric. The new id is the highest plus one, and p
	 * becomes the account's stored profile.
	 */
	static Account newAccount(JsonObject p) {
		int id = 0;
		for (Account a : accounts)
			id = Math.max(id, Integer.parseInt(str(a.p, "id")));
		p.addProperty("id", "" + (id + 1));
		def(p, "username", "");
		Account a = new Account(p);
		accounts.add(a);
		return a;
	}

	// 第三方登录: the account tied to (plattype, uid), picked by limit (account id) when several; else a new one
	static Account thirdAccount(Req r) {
		if (r.get("uid").isEmpty())
			throw new Fail(0, "第三方登录信息有误");
		for (Account a : accounts)
			if (r.get("plattype").equals(str(a.p, "plattype")) && r.get("uid").equals(str(a.p, "uid"))
					&& (r.get("limit").isEmpty() || r.get("limit").equals(str(a.p, "id"))))
				return a;
		JsonObject p = new JsonObject();
		// Only non-empty fields are stored, so defaults in the Account constructor fill the rest.
		for (String k : new String[]{"plattype", "uid", "unionid", "nickname", "avatar", "sex", "age"})
			if (!r.get(k).isEmpty())
				p.addProperty(k, r.get(k));
		return newAccount(p);
	}

	// ---------------------------------------------------------------- 商品目录

	static JsonObject byId(String list, String id) {
		for (JsonElement e : catalog.getAsJsonArray(list))
			if (id.equals(str(e, "id")))
				return e.getAsJsonObject();
		return null;
	}

	// a goods item with the keys the Product model reads
	static JsonObject product(JsonObject g) {
		JsonObject o = g.deepCopy();
		String id = str(g, "id");
		o.remove("imgs");
		o.addProperty("goods_id", id);
		def(o, "shortname", str(g, "name"));
		def(o, "goods_name", str(g, "name"));
		def(o, "baseprice", str(g, "price"));
		def(o, "loveflag", "0");
		JsonObject shop = byId("shops", str(g, "shop_id"));
		o.addProperty("shop_name", shop == null ? "" : str(shop, "name"));
		for (JsonElement s : o.getAsJsonArray("childItems"))
			s.getAsJsonObject().addProperty("goods_id", id);
		return o;
	}

	// a SKU (GoodsSize) id -> {product, sku}, or null
	static JsonObject[] sku(String id) {
		for (JsonElement g : catalog.getAsJsonArray("products"))
			for (JsonElement s : g.getAsJsonObject().getAsJsonArray("childItems"))
				if (id.equals(str(s, "id")))
					return new JsonObject[]{g.getAsJsonObject(), s.getAsJsonObject()};
		return null;
	}

	static JsonObject brand(JsonObject b) {
		JsonObject o = b.deepCopy();
		def(o, "logourl", img("brand" + str(b, "id")));
		def(o, "imgurl", img("brand" + str(b, "id") + "_big"));
		// isfavorite is always the number 0.
		o.addProperty("isfavorite", 0);
		def(o, "regdate", "2016-01-01 00:00:00");
		return o;
	}

	// a virtual type (Type model): childs, brands and up to max products
	static JsonObject vtype(JsonObject t, int max) {
		JsonObject o = new JsonObject();
		String id = str(t, "id");
		o.addProperty("id", id);
		o.addProperty("name", str(t, "name"));
		o.addProperty("imgurl", img("vtype" + id));
		o.addProperty("imgsquare", img("vtype" + id + "_sq"));
		o.addProperty("content", str(t, "content"));
		JsonArray childs = new JsonArray(), brands = new JsonArray(), products = new JsonArray();
		for (JsonElement e : catalog.getAsJsonArray("virtualtypes"))
			if (id.equals(str(e, "parentid")))
				childs.add(vtype(e.getAsJsonObject(), max));
		for (JsonElement b : t.getAsJsonArray("brands"))
			brands.add(brand(byId("brands", b.getAsString())));
		for (JsonElement g : t.getAsJsonArray("goods"))
			if (products.size() < max)
				products.add(product(byId("products", g.getAsString())));
		o.add("childs", childs);
		o.add("brands", brands);
		o.add("products", products);
		return o;
	}

	// goods_list: whether goods g is in the list of keytype/keyid
	static boolean listed(JsonObject g, String keytype, String keyid) {
		switch (keytype) {
			case "2": return inType(str(g, "id"), keyid);
			case "3": return keyid.equals(str(g, "shop_id"));
			case "8": return keyid.equals(str(g, "brand_id"));
			case "5":
				// Matching ignores case and checks the goods name, its taglist or its brand name.
				// An empty keyword matches every product.
				String kw = keyid.trim().toLowerCase();
				JsonObject b = byId("brands", str(g, "brand_id"));
				return str(g, "name").toLowerCase().contains(kw) || str(g, "taglist").toLowerCase().contains(kw)
						|| b != null && str(b, "name").toLowerCase().contains(kw);
			default: return true;
		}
	}

	// whether the goods are in the virtual type or in a type below it
	static boolean inType(String goodsId, String typeId) {
		JsonObject t = byId("virtualtypes", typeId);
		if (t == null)
			return false;
		for (JsonElement g : t.getAsJsonArray("goods"))
			if (goodsId.equals(g.getAsString()))
				return true;
		for (JsonElement e : catalog.getAsJsonArray("virtualtypes"))
			if (typeId.equals(str(e, "parentid")) && inType(goodsId, str(e, "id")))
				return true;
		return false;
	}

	// ---------------------------------------------------------------- 购物车与结算

	static String money(BigDecimal v) {
		// HALF_UP rounding, so 12.345 gives "12.35" and 10 gives "10.00".
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	// the price the user pays for a SKU: the VIP price for members
	static BigDecimal price(JsonObject sku, Account a) {
		// Members (viptype "1") pay vipprice; everyone else pays price.
		return new BigDecimal(str(sku, "1".equals(str(a.p, "viptype")) ? "vipprice" : "price"));
	}

	/**
	 * Exact BigDecimal sum: 2 × 19.90 plus 1 × 5.00 gives 44.80. Every key must be a known SKU.
	 */
	static BigDecimal total(Map<String, Integer> items, Account a) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Map.Entry<String, Integer> e : items.entrySet())
			sum = sum.add(price(sku(e.getKey())[1], a).multiply(BigDecimal.valueOf(e.getValue())));
		return sum;
	}

	// a count is at least 1, within the product's purchase limit and the SKU's stock
	static void checkCount(String skuId, int n) {
		JsonObject[] sku = sku(skuId);
		if (sku == null)
			throw new Fail(0, "该商品不存在");
		if (n < 1)
			throw new Fail(0, "数量不能小于1");
		int limit = Integer.parseInt(str(sku[0], "limitcount"));
		if (limit > 0 && n > limit)
			throw new Fail(0, "此产品限购" + limit + "件");
		if (n > Integer.parseInt(str(sku[1], "leftcount")))
			throw new Fail(0, "库存不足");
	}

	// SKU id -> count, grouped by shop id in the order the items came in
	static Map<String, Map<String, Integer>> byShop(Map<String, Integer> items) {
		Map<String, Map<String, Integer>> shops = new LinkedHashMap<>();
		for (Map.Entry<String, Integer> e : items.entrySet())
			shops.computeIfAbsent(str(sku(e.getKey())[0], "shop_id"), k -> new LinkedHashMap<>()).put(e.getKey(), e.getValue());
		return shops;
	}

	// a ChildItem: the SKU (id) of a product with its count and the price the user pays
	static JsonObject cartItem(String skuId, int count, Account a) {
		JsonObject[] s = sku(skuId);
		JsonObject o = new JsonObject();
		o.addProperty("id", skuId);
		o.addProperty("goods_id", str(s[0], "id"));
		o.addProperty("shop_id", str(s[0], "shop_id"));
		o.addProperty("goodstype_id", str(s[0], "goodstype_id"));
		o.addProperty("name", str(s[0], "name"));
		o.addProperty("ruledesc", str(s[1], "ruledesc"));
		o.addProperty("rule_group_id", "");
		o.addProperty("imgurl", str(s[1], "imgurl"));
		o.addProperty("price", str(s[1], "price"));
		o.addProperty("vipprice", str(s[1], "vipprice"));
		// buyprice is the price this user pays, rounded to two decimals; price and vipprice stay
		// as the catalogue text.
		o.addProperty("buyprice", money(price(s[1], a)));
		o.addProperty("buycount", "" + count);
		o.addProperty("limitcount", str(s[0], "limitcount"));
		o.addProperty("tax", "0.00");
		o.addProperty("tipcolor", "");
		o.addProperty("tipdesc", "");
		o.addProperty("forbidden_area_desc", "");
		o.add("gift_list", new JsonArray());
		o.add("promotion_list", new JsonArray());
		return o;
	}

	// one shop's items: shop_id, shopname, feetotal, buycount, childItems
	static JsonObject shopGroup(String shopId, Map<String, Integer> items, Account a) {
		JsonObject o = new JsonObject();
		JsonArray children = new JsonArray();
		int count = 0;
		for (Map.Entry<String, Integer> e : items.entrySet()) {
			children.add(cartItem(e.getKey(), e.getValue(), a));
			count += e.getValue();
		}
		o.addProperty("shop_id", Integer.parseInt(shopId));
		o.addProperty("shopname", str(byId("shops", shopId), "name"));
		o.addProperty("feetotal", total(items, a));
		o.addProperty("buycount", "" + count);
		o.add("childItems", children);
		return o;
	}

	static JsonObject address(Account a, String id) {
		for (JsonObject ad : a.addresses)
			if (id.equals(str(ad, "id")))
				return ad;
		return null;
	}

	// the checkout's address: the one chosen for it, else the default one, else null
	static JsonObject checkoutAddress(Account a) {
		JsonObject ad = address(a, a.recvareaId);
		if (ad == null)
			for (JsonObject x : a.addresses)
				if ("1".equals(str(x, "defaultflag")))
					ad = x;
		return ad;
	}

	// the order preview (CartOrder infor) of the checkout set: postage 10.00 per shop under 99.00, else free
	static JsonObject checkout(Account a) {
		if (a.checkout.isEmpty())
			throw new Fail(0, "请选择要结算的商品");
		boolean needAuth = false;
		BigDecimal goods = BigDecimal.ZERO, pay = BigDecimal.ZERO, free = new BigDecimal("99.00");
		int count = 0;
		JsonArray shops = new JsonArray();
		for (Map.Entry<String, Map<String, Integer>> e : byShop(a.checkout).entrySet()) {
			JsonObject shop = byId("shops", e.getKey()), o = shopGroup(e.getKey(), e.getValue(), a);
			BigDecimal sum = total(e.getValue(), a), postage = sum.compareTo(free) < 0 ? BigDecimal.TEN : BigDecimal.ZERO;
			// One shop with authflag "1" is enough to require identity checking for the whole
			// order.
			needAuth |= "1".equals(str(shop, "authflag"));
			o.addProperty("key_id", e.getKey());
			o.addProperty("promotion", "");
			o.addProperty("recvpayflag", str(shop, "recvpayflag"));
			o.addProperty("feetype", a.feetypes.getOrDefault(e.getKey(), "1"));
			o.addProperty("clientcontent", a.notes.getOrDefault(e.getKey(), ""));
			o.addProperty("taxtotal", "0.00");
			o.addProperty("postage_id", postage.signum() > 0 ? 1 : 0);
			// feepostage is sent as the whole number 10 or 0, not as money text.
			o.addProperty("feepostage", postage.intValue());
			o.addProperty("postagedesc", postage.signum() > 0 ? "快递" : "包邮");
			o.addProperty("coupon_id", 0);
			o.addProperty("coupondesc", "暂无可用优惠券");
			o.addProperty("feepayment", money(sum.add(postage)));
			o.add("gift_list", new JsonArray());
			shops.add(o);
			goods = goods.add(sum);
			pay = pay.add(sum).add(postage);
			count += o.get("buycount").getAsInt();
		}
		JsonObject ad = checkoutAddress(a), o = new JsonObject();
		o.addProperty("vipreduce", "0");
		o.addProperty("buy_experience", "0");
		o.addProperty("client_no_auth", needAuth && !"4".equals(str(a.p, "authtype")) ? "1" : "0");
		o.addProperty("feetotal", goods);
		o.addProperty("buycount", count);
		// The number 0 means no address; the address id must be numeric.
		o.addProperty("recvarea_id", ad == null ? 0 : Integer.parseInt(str(ad, "id")));
		o.addProperty("feepayment", money(pay));
		if (ad != null)
			o.add("recvarea", ad);
		o.add("shop_list", shops);
		return o;
	}

	// the largest value of a numeric key over every user's rows of one kind (ids and pay_ids only grow)
	static int maxKey(Function<Account, List<JsonObject>> rows, String key) {
		int max = 0;
		for (Account a : accounts)
			for (JsonObject o : rows.apply(a))
				max = Math.max(max, Integer.parseInt(str(o, key)));
		return max;
	}

	/**
	 * Bill item ids are unique across all users' orders.
	 */
	static int maxBillItemId() {
		int max = 0;
		for (Account a : accounts)
			for (JsonObject b : a.bills)
				for (JsonElement p : b.getAsJsonArray("products"))
					max = Math.max(max, Integer.parseInt(str(p, "id")));
		return max;
	}

	// the form fields of recvarea_add / recvarea_save, checked as the app checks them
	static void fillAddress(JsonObject ad, Req r) {
		if (r.get("name").trim().isEmpty())
			throw new Fail(0, "请填写收件人姓名");
		if (!r.get("phone").matches("1\\d{10}"))
			throw new Fail(0, "请输入正确的电话号码");
		if (r.get("area_province").isEmpty() || r.get("area_city").isEmpty())
			throw new Fail(0, "请选择省份和城市");
		if (r.get("address").trim().isEmpty())
			throw new Fail(0, "请输入详细地址");
		for (String k : new String[]{"name", "phone", "area_province", "area_city", "area_district", "address", "zipcode", "typename"})
			ad.addProperty(k, r.get(k).trim());
	}

	// ---------------------------------------------------------------- 请求与应答

	static class Fail extends RuntimeException {
		/**
		 * 0 for ordinary errors; Req.need uses 99.
		 */
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	static class Req {
		final Map<String, String> p = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();
		String session; // set by a login: sent back as the session cookie that the app hands on to its web pages

		/**
		 * The query string is parsed first, then the body, so a body field replaces a query field
		 * of the same name.
		 */
		Req(HttpExchange ex) throws IOException {
			form(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.toLowerCase().startsWith("multipart/"))
				multipart(body, ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
			else
				form(new String(body, StandardCharsets.UTF_8));
		}

		/**
		 * A pair without '=' gets the value "". URLDecoder turns '+' into a space.
		 */
		void form(String s) {
			if (s == null || s.isEmpty())
				return;
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
				p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
		}

		/**
		 * ISO-8859-1 maps each byte to one char and back, so file bytes survive the string
		 * splitting. Text fields are then decoded as UTF-8.
		 */
		void multipart(byte[] body, String boundary) {
			String s = new String(body, StandardCharsets.ISO_8859_1);
			Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
			for (String part : s.split(Pattern.quote("--" + boundary))) {
				int i = part.indexOf("\r\n\r\n");
				if (i < 0)
					continue;
				String head = part.substring(0, i), data = part.substring(i + 4);
				// Drops the line break that comes before the next boundary.
				if (data.endsWith("\r\n"))
					data = data.substring(0, data.length() - 2);
				Matcher m = name.matcher(head);
				if (!m.find())
					continue;
				byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
				// A part with a filename goes to files, and any other part to the text fields.
				if (head.contains("filename="))
					files.put(m.group(1), bytes);
				else
					p.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
			}
		}

		String get(String k) {
			String v = p.get(k);
			// Never returns null, so handlers compare and trim fields without null checks.
			return v == null ? "" : v;
		}

		// the user of the token, or error 99 (the app then logs in again)
		Account need() {
			Account a = tokens.get(get("token"));
			if (a == null)
				throw new Fail(99, "请先登录");
			return a;
		}
	}

	/**
	 * infor is placed as JSON when given a JsonElement, else as text. Routes pass "" when there is
	 * nothing to return.
	 */
	static JsonObject env(boolean success, String msg, Object infor, int code) {
		JsonObject o = new JsonObject();
		o.addProperty("success", success);
		o.addProperty("msg", msg);
		if (infor instanceof JsonElement)
			o.add("infor", (JsonElement) infor);
		else
			o.addProperty("infor", String.valueOf(infor));
		o.addProperty("error_code", code);
		return o;
	}

	static JsonObject ok(String msg, Object infor) {
		return env(true, msg, infor, 0);
	}

	// one page of a list as {totalCount, listItems}; without "page" the whole list
	static JsonObject page(JsonArray all, Req r) {
		JsonArray items = new JsonArray();
		int page = r.get("page").isEmpty() ? 0 : Integer.parseInt(r.get("page"));
		int from = page < 1 ? 0 : (page - 1) * pageSize, to = page < 1 ? all.size() : Math.min(all.size(), from + pageSize);
		for (int i = from; i < to; i++)
			items.add(all.get(i));
		JsonObject o = new JsonObject();
		o.addProperty("totalCount", all.size());
		o.add("listItems", items);
		return o;
	}

	static JsonArray arr(JsonElement e) {
		JsonArray a = new JsonArray();
		a.add(e);
		return a;
	}

	static String str(JsonElement o, String key) {
		JsonElement e = o.getAsJsonObject().get(key);
		// A missing key or JSON null reads as "", and numbers come back as their text.
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/**
	 * Sets a value only when the key is absent, so seed data always wins over defaults.
	 */
	static void def(JsonObject o, String key, String value) {
		if (!o.has(key))
			o.addProperty(key, value);
	}

	static String now() {
		// A new formatter on each call; the result sorts in time order as text.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String img(String name) {
		return host + "/img/" + name + ".png";
	}

	static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

	// keeps the multipart field temp_file and returns the address it is served at
	static String upload(Req r) {
		byte[] file = r.files.get("temp_file");
		if (file == null || file.length == 0)
			throw new Fail(0, "请选择要上传的文件");
		String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
		uploads.put(name, file);
		return host + "/upload/" + name;
	}

	/**
	 * Paths are tried in order: images, the two test hooks, the package download, uploads, then
	 * the API; anything else gets 404.
	 */
	static void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if (path.startsWith("/img/")) {
				// Any name under /img/ gets a picture, so every address made by img resolves.
				send(ex, 200, "image/png", png(path.substring(5)));
			} else if (path.equals("/test/version")) {
				// for tests only: sets the version that init and the user object announce
				Req r = new Req(ex);
				// The lock is needed because handlers read init under the same lock.
				synchronized (ShopServer.class) {
					for (String k : new String[]{"android_last_version", "android_must_update"})
						if (!r.get(k).isEmpty())
							init.addProperty(k, r.get(k));
				}
				send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/test/sms")) {
				// for tests only: the code that code_get last sent to a phone (username), "" when none is pending
				Req r = new Req(ex);
				String code;
				synchronized (ShopServer.class) {
					code = smsCodes.getOrDefault(r.get("username"), "");
				}
				send(ex, 200, "text/plain", code.getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/download/evveria.apk")) {
				// sent in parts over about two seconds, as a package comes over a phone's network, so
				// that a download can be stopped while it runs
				byte[] apk = apk();
				ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
				ex.sendResponseHeaders(200, apk.length);
				for (int i = 0; i < apk.length; i += 32) {
					ex.getResponseBody().write(apk, i, Math.min(32, apk.length - i));
					ex.getResponseBody().flush();
					Thread.sleep(150);
				}
			} else if (path.startsWith("/upload/") && uploads.containsKey(path.substring(8))) {
				send(ex, 200, "image/jpeg", uploads.get(path.substring(8)));
			} else if (path.toLowerCase().startsWith(API.toLowerCase())) {
				String name = path.substring(API.length());
				Req r = new Req(ex);
				JsonObject out;
				// This lock is what makes all handlers run one at a time.
				synchronized (ShopServer.class) {
					Api h = api.get(name);
					try {
						out = h == null ? env(false, "未知接口: " + name, "", 0) : h.run(r);
					} catch (Fail f) {
						// A Fail answers with its message and code. Other exceptions skip this
						// catch and reach the outer one.
						out = env(false, f.getMessage(), "", f.code);
					}
				}
				// The cookie is sent only when a login set r.session.
				if (r.session != null)
					ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + r.session + "; Path=/");
				System.out.println("[api] " + name + " -> " + out.get("success") + " " + out.get("msg").getAsString());
				send(ex, 200, "application/json;charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 200, "application/json;charset=UTF-8",
					env(false, "服务器错误: " + e, "", 0).toString().getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
	}

	// ---------------------------------------------------------------- 图片: a solid colour per name

	static final Map<String, byte[]> pngs = new ConcurrentHashMap<>();

	/**
	 * Cached per name, so each name always gets the same bytes. Names starting with "tab" are 48
	 * pixels square, all others 240. The hue comes from the low 16 bits of the name's hashCode,
	 * scaled to 0 through 1.
	 */
	static byte[] png(String file) {
		return pngs.computeIfAbsent(file, f -> {
			int size = f.startsWith("tab") ? 48 : 240;
			BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.HSBtoRGB((f.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f);
			for (int y = 0; y < size; y++)
				for (int x = 0; x < size; x++)
					img.setRGB(x, y, rgb);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(img, "png", out);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			return out.toByteArray();
		});
	}

	// ---------------------------------------------------------------- 升级包: served at android_update_url

	// an apk holding only a binary AndroidManifest.xml (package com.evveria.app, versionName the announced
	// version), unsigned: the stand-in has not the maker's signing key
	static byte[] apk() throws IOException {
		String[] s = {"versionName", "android", "http://schemas.android.com/apk/res/android", "manifest", "package",
				"com.evveria.app", str(init, "android_last_version")};
		// String data is built in its own buffer so each string's offset is known before the data
		// is copied after the offset table.
		ByteBuffer chars = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
		ByteBuffer b = ByteBuffer.allocate(2048).order(ByteOrder.LITTLE_ENDIAN);
		b.putShort((short) 3).putShort((short) 8).putInt(0);                                  // XML chunk, size at the end
		// Strings start after the 28-byte header and one 4-byte offset per string: with seven
		// strings that is 28 + 28 = 56.
		b.putShort((short) 1).putShort((short) 28).putInt(0).putInt(s.length).putInt(0).putInt(0)
				.putInt(28 + 4 * s.length).putInt(0);                                         // string pool, UTF-16
		for (String str : s) {
			// The offset is counted from the start of the string data, not from the chunk.
			b.putInt(chars.position());
			// Each string is a 16-bit length, then its UTF-16 chars, then a 16-bit zero.
			chars.putShort((short) str.length());
			for (char c : str.toCharArray())
				chars.putChar(c);
			chars.putShort((short) 0);
		}
		// Pads the string data to a multiple of four bytes.
		while (chars.position() % 4 != 0)
			chars.put((byte) 0);
		// The string chunk starts at byte 8, so its size field sits at 12 and holds the bytes
		// written since then.
		b.put(chars.array(), 0, chars.position()).putInt(12, b.position() - 8);
		b.putShort((short) 0x180).putShort((short) 8).putInt(12).putInt(0x0101021c);          // resource id of s[0]
		b.putShort((short) 0x100).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(1).putInt(2); // xmlns:android
		b.putShort((short) 0x102).putShort((short) 16).putInt(76).putInt(1).putInt(-1).putInt(-1).putInt(3)
				.putShort((short) 20).putShort((short) 20).putShort((short) 2).putShort((short) 0).putInt(0);         // <manifest, 2 attributes
		b.putInt(2).putInt(0).putInt(6).putShort((short) 8).put((byte) 0).put((byte) 3).putInt(6); // android:versionName
		b.putInt(-1).putInt(4).putInt(5).putShort((short) 8).put((byte) 0).put((byte) 3).putInt(5); // package
		b.putShort((short) 0x103).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(-1).putInt(3); // </manifest>
		b.putShort((short) 0x101).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(1).putInt(2);
		// Now that the end is known, the document's total size is written into the field left at 0
		// at the start.
		b.putInt(4, b.position());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A zip holding this one entry and nothing else.
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			zip.write(b.array(), 0, b.position());
		}
		return out.toByteArray();
	}
}
