/*
 * Maps one product record from a JSON object into a serializable bean of string fields plus three
 * child lists, and exposes each field through plain getters and setters. The JSON constructor
 * reads every key in one pass, renames several keys on the way in, fills "0.00" defaults for two
 * prices, trims some rebate values, and builds the spec, gift and promotion lists from nested
 * arrays. Parsing stops at the first JSONException, which is swallowed, so fields assigned later
 * in the constructor keep their defaults. The static isNull helper decides whether the child item
 * array is read, and the two-argument constructor builds a minimal instance holding only an id and
 * a name.
 */
package com.evveria.app.model;

import com.evveria.app.HMSUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

public class Product implements Serializable {

    /**
     * Fixed version id for Java serialization; serializing an instance also writes the three
     * lists, so the GoodsSize, Gift and Promotion objects inside them must be serializable for the
     * write to succeed.
     */
    private static final long serialVersionUID = 4774961907071693268L;
    /**
     * The JSON constructor first fills this from the "shortname" key, then replaces it with
     * "goods_name" whenever that read is not exactly the empty string, so "goods_name" wins when
     * it yields text.
     */
    private String name;// 商品名
    /**
     * Read from "leftcount" and kept as text; no numeric parsing happens in this class, and
     * toString reports it.
     */
    private String leftcount;// 剩余数量
    /**
     * Read from "limitcount" as text; one of the four fields that toString reports.
     */
    private String limitcount;
    /**
     * Read from "presaleflag"; also reported by toString.
     */
    private String presaleflag;

    /**
     * Builds a minimal product with only an id and a name; every other string stays null and the
     * three lists start empty, so callers of getters such as getPrice must expect null here,
     * whereas the JSON constructor sets price to at least "0.00" when parsing reaches that step.
     */
    public Product(String id, String name) {
        super();
        this.id = id;
        this.name = name;
    }

    /**
     * Filled from the "gotourl" key by the JSON constructor, or later through setGotourl.
     */
    public String getGotourl() {
        return gotourl;
    }

    public void setGotourl(String gotourl) {
        this.gotourl = gotourl;
    }

    /**
     * A null argument leaves every field at its default. Any JSONException, for instance a key
     * holding a non-array where an array is expected, is caught silently and ends parsing, so only
     * fields assigned before the failing line are set. The list field initializers run before this
     * body even though they are declared further down, so rules, gifs and promotions are never
     * null here.
     */
    public Product(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                // Each plain field is copied as text through WFFunc.getStrByJson; nothing is
                // converted to a number in this constructor.
                hmscontent = WFFunc.getStrByJson(jsonObject, "hmscontent");
                hmsavatar = WFFunc.getStrByJson(jsonObject, "hmsavatar");
                hmsname = WFFunc.getStrByJson(jsonObject, "hmsname");
                bottomtitle = WFFunc.getStrByJson(jsonObject, "bottomtitle");
                righttop = WFFunc.getStrByJson(jsonObject,"righttop");
                presaleflag = WFFunc.getStrByJson(jsonObject,"presaleflag");
                leftbottom = WFFunc.getStrByJson(jsonObject,"leftbottom");
                // Key and field names cross here: the "name" key goes to shortname, while the name
                // field is filled from "shortname" and "goods_name" a few lines below.
                shortname = WFFunc.getStrByJson(jsonObject, "name");
                authflag = WFFunc.getStrByJson(jsonObject, "authflag");
                authcontenturl = WFFunc.getStrByJson(jsonObject, "authcontenturl");
                thirdparty = WFFunc.getStrByJson(jsonObject, "thirdparty");
                taxsendflag = WFFunc.getStrByJson(jsonObject, "taxsendflag");
                // The postage field holds the "postfreeflag" key, not a key named postage.
                postage = WFFunc.getStrByJson(jsonObject, "postfreeflag");
                tax = WFFunc.getStrByJson(jsonObject, "tax");
                cartflag = WFFunc.getStrByJson(jsonObject, "cartflag");
                sendway = WFFunc.getStrByJson(jsonObject, "sendway");
                urljm = WFFunc.getStrByJson(jsonObject, "urljm");
                minsalecount = WFFunc.getStrByJson(jsonObject, "minsalecount");
                goods_id = WFFunc.getStrByJson(jsonObject, "goods_id");
                buycount = WFFunc.getStrByJson(jsonObject, "buycount");
                vipprice = WFFunc.getStrByJson(jsonObject, "vipprice");
                pricejm = WFFunc.getStrByJson(jsonObject, "pricejm");
                pricejd = WFFunc.getStrByJson(jsonObject, "pricejd");
                id = WFFunc.getStrByJson(jsonObject, "id");
                shop_id = WFFunc.getStrByJson(jsonObject, "shop_id");
                goodstype_id = WFFunc.getStrByJson(jsonObject, "goodstype_id");
                rule_group_id = WFFunc.getStrByJson(jsonObject, "rule_group_id");
                baseprice = WFFunc.getStrByJson(jsonObject, "baseprice");
                name = WFFunc.getStrByJson(jsonObject, "shortname");
                // The "goods_name" value is read twice, once for the test and once for the
                // assignment; any result other than exactly "" overwrites the name taken from
                // "shortname".
                if(!"".equals(WFFunc.getStrByJson(jsonObject,"goods_name")))
                	name = WFFunc.getStrByJson(jsonObject, "goods_name");
                shopname=WFFunc.getStrByJson(jsonObject, "shop_name");
                pprice=WFFunc.getStrByJson(jsonObject, "price");
                // price takes the "baseprice" value when WFFunc.isNull reports it present,
                // otherwise the literal "0.00"; pprice above keeps the raw "price" key and
                // baseprice keeps the raw "baseprice" value.
                String sPrice = WFFunc.getStrByJson(jsonObject, "baseprice");
                String sOldprice = WFFunc.getStrByJson(jsonObject, "marketprice");
                if (!WFFunc.isNull(sPrice)) {
                    price = sPrice;
                } else {
                    price = "0.00";
                }
                if (!WFFunc.isNull(sOldprice)) {
                    // Only marketprice passes through HMSUtil.getFormatNum; price is stored
                    // exactly as received.
                    marketprice = HMSUtil.getFormatNum(sOldprice);
                } else {
                    marketprice = "0.00";
                }
                content = WFFunc.getStrByJson(jsonObject, "content");
                weight = WFFunc.getStrByJson(jsonObject, "weight");
                buycontent = WFFunc.getStrByJson(jsonObject, "buycontent");
                postage_id = WFFunc.getStrByJson(jsonObject, "postage_id");
                limitcount = WFFunc.getStrByJson(jsonObject, "limitcount");
                saleflagplat = WFFunc.getStrByJson(jsonObject, "saleflagplat");
                saleflagshop = WFFunc.getStrByJson(jsonObject, "saleflagshop");
                taxflag = WFFunc.getStrByJson(jsonObject, "taxflag");
                adtype = WFFunc.getStrByJson(jsonObject, "adtype");
                pricetm = WFFunc.getStrByJson(jsonObject, "pricetm");
                pricefirst = WFFunc.getStrByJson(jsonObject, "pricefirst");
                returnprice = WFFunc.getStrByJson(jsonObject, "returnprice");
                // 小数点位于第4位及以后时去掉最后一位
                if (!WFFunc.isNull(returnprice) && returnprice.indexOf('.') >= 3) {
                    // Example: "123.45" has its dot at index 3 and becomes "123.4", while "12.34"
                    // has its dot at index 2 and is kept; a value with no dot gives index -1 and
                    // is kept. Only one trailing character is dropped, however many decimals
                    // follow the dot.
                    returnprice = returnprice.substring(0, returnprice.length() - 1);
                }
                returnflag = WFFunc.getStrByJson(jsonObject, "returnflag");
                visitcount = WFFunc.getStrByJson(jsonObject, "visitcount");
                replycount = WFFunc.getStrByJson(jsonObject, "replycount");
                goodcount = WFFunc.getStrByJson(jsonObject, "goodcount");
                taxflag = WFFunc.getStrByJson(jsonObject, "taxflag");
                salecount = WFFunc.getStrByJson(jsonObject, "salecount");
                lovecount = WFFunc.getStrByJson(jsonObject, "lovecount");
                startdate = WFFunc.getStrByJson(jsonObject, "startdate");
                enddate = WFFunc.getStrByJson(jsonObject, "enddate");
                orderby = WFFunc.getStrByJson(jsonObject, "orderby");
                regdate = WFFunc.getStrByJson(jsonObject, "regdate");
                imgurl = WFFunc.getStrByJson(jsonObject, "imgurl");
                loveflag = WFFunc.getStrByJson(jsonObject, "loveflag");

                gotourl = WFFunc.getStrByJson(jsonObject, "gotourl");
                leftcount = WFFunc.getStrByJson(jsonObject, "leftcount");
                urltm = WFFunc.getStrByJson(jsonObject, "urltm");
                urljd = WFFunc.getStrByJson(jsonObject, "urljd");

                promotiondesc = WFFunc.getStrByJson(jsonObject, "promotiondesc");
                taglist = WFFunc.getStrByJson(jsonObject, "taglist");
                urlfirst = WFFunc.getStrByJson(jsonObject, "urlfirst");
                contenturl = WFFunc.getStrByJson(jsonObject, "contenturl");
                // The child item array is read only when the key exists and its value does not
                // read as the text "null" (see isNull); a value that is not an array makes
                // getJSONArray throw, which ends all further parsing.
                if (jsonObject.has("childItems") && !isNull(jsonObject, "childItems")) {
                    JSONArray arr = jsonObject.getJSONArray("childItems");
                    if (arr != null && arr.length() != 0) {
                        int size = arr.length();
                        for (int i = 0; i < size; i++) {
                            // Each element must be a JSON object; an element of another type
                            // throws, stopping this loop and skipping gift_list, promotion_list,
                            // country and taxrateflag.
                            rules.add(new GoodsSize(arr.getJSONObject(i)));
                        }
                    }
                }
                JSONArray jsonList;
                // Unlike childItems, this check uses org.json's own isNull, which is true for a
                // missing key or a JSON null, so only a present, non-null value is read as an
                // array.
                if (!jsonObject.isNull("gift_list")) {// ：赠送积分商品列表
                    jsonList = jsonObject.getJSONArray("gift_list");
                    if (jsonList != null) {
                        int size = jsonList.length();
                        for (int i = 0; i < size; i++) {
                            gifs.add(new Gift(jsonList.getJSONObject(i)));

                        }

                    }
                }
                // Same pattern as gift_list; promotions are built only if every earlier step,
                // including the gift loop, ran without a JSONException.
                if (!jsonObject.isNull("promotion_list")) {// ：打折列表：
                    jsonList = jsonObject.getJSONArray("promotion_list");
                    if (jsonList != null) {
                        int size = jsonList.length();
                        for (int i = 0; i < size; i++) {
                            promotions.add(new Promotion(jsonList.getJSONObject(i)));

                        }

                    }
                }
                // country and taxrateflag are read last, so any earlier JSONException leaves both
                // null.
                country=WFFunc.getStrByJson(jsonObject, "country");

                taxrateflag=WFFunc.getStrByJson(jsonObject, "taxrateflag");
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Filled from the "shop_name" key by the JSON constructor.
     */
    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getPromotiondesc() {
        return promotiondesc;
    }

    public void setPromotiondesc(String promotiondesc) {
        this.promotiondesc = promotiondesc;
    }

    public String getTaglist() {
        return taglist;
    }

    public void setTaglist(String taglist) {
        this.taglist = taglist;
    }

    public String getReturnflag() {
        return returnflag;
    }

    public void setReturnflag(String returnflag) {
        this.returnflag = returnflag;
    }

    /**
     * Returns the value after the one-character trim applied in the JSON constructor, not
     * necessarily the raw "returnprice" key.
     */
    public String getReturnprice() {
        return returnprice;
    }

    public void setReturnprice(String returnprice) {
        this.returnprice = returnprice;
    }

    /**
     * Formatted through HMSUtil.getFormatNum from the "marketprice" key, or "0.00" when that key
     * is reported absent.
     */
    private String marketprice;// 原价
    /**
     * Set by both constructors, taken from the "id" key in the JSON one.
     */
    private String id;
    private String shop_id;
    private String goodstype_id;
    private String rule_group_id;
    private String content;
    /**
     * Comes from the "baseprice" key with a "0.00" fallback; compare pprice, which holds the
     * "price" key, and baseprice, which holds the raw value.
     */
    private String price;
    private String weight;// 重量 克
    private String buycontent;
    private String postage_id;// 首件运费模板
    private String saleflagplat;
    private String saleflagshop;
    private String taxflag;
    private String adtype;
    private String pricetm;// 淘宝价格
    private String pricejd;// 京东价格
    private String pricefirst;// 第一价格
    private String returnprice;// 返利
    private String returnflag;
    private String visitcount;// 浏览次数
    private String replycount;// 评论次数
    private String goodcount;// 好评次数
    private String salecount;// 销售次数
    private String lovecount;// 收藏次数

    /**
     * Not read by either constructor; only setLimitarealist fills it.
     */
    private String limitarealist;// 限购地区
    private String startdate;// YYYY-MM-DD HH:MM:SS
    private String enddate;
    private String orderby;// 排序
    private String regdate;// YYYY-MM-DD HH:MM:SS
    private String imgurl;// 图片

    /**
     * Not read from JSON and not set by either constructor; it starts false and changes only
     * through setChecked.
     */
    private boolean checked;
    // 商品规格数组
    private ArrayList<GoodsSize> rules = new ArrayList<GoodsSize>();
    // 商品赠送积分商品列表
    private ArrayList<Gift> gifs = new ArrayList<Gift>();
    // 商品打折列表
    private ArrayList<Promotion> promotions = new ArrayList<Promotion>();
    private String loveflag;
    private String gotourl;
    private String urltm;
    private String urljd;
    private String urlfirst;
    private String promotiondesc;
    private String taglist;
    private String contenturl;// 商品详情
    private String country;// 国家代码

    private String taxrateflag;// 税率(是否免税)

    private String pricejm;//精明购价格

    private String minsalecount;//起购数

    private String urljm;//精明购链接

    private String thirdparty;//第三方库存

    private String postage;
    private String tax;//标准税费

    private String authflag;
    private String taxsendflag;

    private String authcontenturl;//身份验证规则地址

    private String cartflag;

    private String sendway;

    /**
     * Filled from the "name" key, while the name field takes "shortname" or "goods_name".
     */
    private String shortname;//列表中的商品名称

    private String leftbottom;//列表图片左下文字

    private String righttop;//列表图片右上文字

    private String bottomtitle;//商品标题

    private String hmsname;// 头像旁文字

    private String hmsavatar;//头像

    private String hmscontent;//分享内容

    /**
     * Filled from the "price" key with no "0.00" fallback, unlike price.
     */
    private String pprice;//商品当前售价

    /**
     * Raw "baseprice" value; price holds this same value, or "0.00" when WFFunc.isNull rejects it.
     */
    private String baseprice;
    private String buycount;//抢购人数

    private String vipprice;//会员价

    private String goods_id;

    private String shopname;

    public String getLimitarealist() {
        return limitarealist;
    }

    public void setLimitarealist(String limitarealist) {
        this.limitarealist = limitarealist;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(String marketprice) {
        this.marketprice = marketprice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getGoodstype_id() {
        return goodstype_id;
    }

    public void setGoodstype_id(String goodstype_id) {
        this.goodstype_id = goodstype_id;
    }

    public String getRule_group_id() {
        return rule_group_id;
    }

    public void setRule_group_id(String rule_group_id) {
        this.rule_group_id = rule_group_id;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBuycontent() {
        return buycontent;
    }

    public void setBuycontent(String buycontent) {
        this.buycontent = buycontent;
    }

    public String getPostage_id() {
        return postage_id;
    }

    public void setPostage_id(String postage_id) {
        this.postage_id = postage_id;
    }

    public String getSaleflagplat() {
        return saleflagplat;
    }

    public void setSaleflagplat(String saleflagplat) {
        this.saleflagplat = saleflagplat;
    }

    public String getSaleflagshop() {
        return saleflagshop;
    }

    public void setSaleflagshop(String saleflagshop) {
        this.saleflagshop = saleflagshop;
    }

    public String getTaxflag() {
        return taxflag;
    }

    public void setTaxflag(String taxflag) {
        this.taxflag = taxflag;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public String getPricetm() {
        return pricetm;
    }

    public void setPricetm(String pricetm) {
        this.pricetm = pricetm;
    }

    public String getPricejd() {
        return pricejd;
    }

    public void setPricejd(String pricejd) {
        this.pricejd = pricejd;
    }

    public String getPricefirst() {
        return pricefirst;
    }

    public void setPricefirst(String pricefirst) {
        this.pricefirst = pricefirst;
    }

    public String getUrltm() {
        return urltm;
    }

    public void setUrltm(String urltm) {
        this.urltm = urltm;
    }

    public String getUrljd() {
        return urljd;
    }

    public void setUrljd(String urljd) {
        this.urljd = urljd;
    }

    public String getUrlfirst() {
        return urlfirst;
    }

    public void setUrlfirst(String urlfirst) {
        this.urlfirst = urlfirst;
    }

    public String getVisitcount() {
        return visitcount;
    }

    public void setVisitcount(String visitcount) {
        this.visitcount = visitcount;
    }

    public String getReplycount() {
        return replycount;
    }

    public void setReplycount(String replycount) {
        this.replycount = replycount;
    }

    public String getGoodcount() {
        return goodcount;
    }

    public void setGoodcount(String goodcount) {
        this.goodcount = goodcount;
    }

    public String getSalecount() {
        return salecount;
    }

    public void setSalecount(String salecount) {
        this.salecount = salecount;
    }

    public String getLovecount() {
        return lovecount;
    }

    public void setLovecount(String lovecount) {
        this.lovecount = lovecount;
    }

    public String getLimitcount() {
        return limitcount;
    }

    public void setLimitcount(String limitcount) {
        this.limitcount = limitcount;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    /**
     * Returns the live list rather than a copy, so a caller's additions or removals change this
     * product; setRules replaces the reference outright, and a null passed in is what later
     * getRules calls return.
     */
    public ArrayList<GoodsSize> getRules() {
        return rules;
    }

    public void setRules(ArrayList<GoodsSize> rules) {
        this.rules = rules;
    }

    /**
     * Returns true only when the key's value, read with getString, equals "null" ignoring case; a
     * missing key or any JSONException from the read leaves the result false. The JSON constructor
     * uses it to skip a childItems value that reads as the text "null".
     */
    public static boolean isNull(JSONObject json, String key) {
        boolean flag = false;
        try {
            flag = "null".equalsIgnoreCase(json.getString(key));
        } catch (JSONException e) {
        }
        return flag;
    }

    public String getLoveflag() {
        return loveflag;
    }

    public void setLoveflag(String loveflag) {
        this.loveflag = loveflag;
    }

    public String getContenturl() {
        return contenturl;
    }

    public void setContenturl(String contenturl) {
        this.contenturl = contenturl;
    }

    public String getLeftcount() {
        return leftcount;
    }

    public void setLeftcount(String leftcount) {
        this.leftcount = leftcount;
    }

    /**
     * Shares the live list, like getRules; its entries come from the "gift_list" array.
     */
    public ArrayList<Gift> getGifs() {
        return gifs;
    }

    public void setGifs(ArrayList<Gift> gifs) {
        this.gifs = gifs;
    }

    /**
     * Shares the live list, like getRules; its entries come from the "promotion_list" array.
     */
    public ArrayList<Promotion> getPromotions() {
        return promotions;
    }

    public void setPromotions(ArrayList<Promotion> promotions) {
        this.promotions = promotions;
    }

    public String getBuycount() {
        return buycount;
    }

    public void setBuycount(String buycount) {
        this.buycount = buycount;
    }

    public String getVipprice() {
        return vipprice;
    }

    public void setVipprice(String vipprice) {
        this.vipprice = vipprice;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getTaxrateflag() {
        return taxrateflag;
    }

    public void setTaxrateflag(String taxrateflag) {
        this.taxrateflag = taxrateflag;
    }

    public String getPricejm() {
        return pricejm;
    }

    public void setPricejm(String pricejm) {
        this.pricejm = pricejm;
    }

    public String getMinsalecount() {
        return minsalecount;
    }

    public void setMinsalecount(String minsalecount) {
        this.minsalecount = minsalecount;
    }

    public String getUrljm() {
        return urljm;
    }

    public void setUrljm(String urljm) {
        this.urljm = urljm;
    }

    public String getThirdparty() {
        return thirdparty;
    }

    public void setThirdparty(String thirdparty) {
        this.thirdparty = thirdparty;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getAuthflag() {
        return authflag;
    }

    public void setAuthflag(String authflag) {
        this.authflag = authflag;
    }

    public String getTaxsendflag() {
        return taxsendflag;
    }

    public void setTaxsendflag(String taxsendflag) {
        this.taxsendflag = taxsendflag;
    }

    public String getAuthcontenturl() {
        return authcontenturl;
    }

    public void setAuthcontenturl(String authcontenturl) {
        this.authcontenturl = authcontenturl;
    }

    public String getCartflag() {
        return cartflag;
    }

    public void setCartflag(String cartflag) {
        this.cartflag = cartflag;
    }

    public String getSendway() {
        return sendway;
    }

    public void setSendway(String sendway) {
        this.sendway = sendway;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public String getLeftbottom() {
        return leftbottom;
    }

    public void setLeftbottom(String leftbottom) {
        this.leftbottom = leftbottom;
    }

    public String getRighttop() {
        return righttop;
    }

    public void setRighttop(String righttop) {
        this.righttop = righttop;
    }

    public String getBottomtitle() {
        return bottomtitle;
    }

    public void setBottomtitle(String bottomtitle) {
        this.bottomtitle = bottomtitle;
    }

    public String getHmsname() {
        return hmsname;
    }

    public void setHmsname(String hmsname) {
        this.hmsname = hmsname;
    }

    public String getHmsavatar() {
        return hmsavatar;
    }

    public void setHmsavatar(String hmsavatar) {
        this.hmsavatar = hmsavatar;
    }

    public String getHmscontent() {
        return hmscontent;
    }

    public void setHmscontent(String hmscontent) {
        this.hmscontent = hmscontent;
    }

    public String getPprice() {
        return pprice;
    }

    public void setPprice(String pprice) {
        this.pprice = pprice;
    }

    public String getPresaleflag() {
        return presaleflag;
    }

    public void setPresaleflag(String presaleflag) {
        this.presaleflag = presaleflag;
    }

    public String getBaseprice() {
        return baseprice;
    }

    public void setBaseprice(String baseprice) {
        this.baseprice = baseprice;
    }

	@Override
	public String toString() {
		// Reports only name, leftcount, limitcount and presaleflag; ids, prices and the three
		// lists are left out.
		return "Product [name=" + name + ", leftcount=" + leftcount
				+ ", limitcount=" + limitcount + ", presaleflag=" + presaleflag
				+ "]";
	}
}
