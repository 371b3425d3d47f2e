/*
 * Parses an order-confirmation response into totals, a delivery address and a list of OrderShop
 * entries, one per element of "infor.shop_list". Every value comes from the "infor" object in one
 * pass inside a single try block. The first JSONException therefore ends parsing and leaves all
 * later fields at their defaults. The no-argument constructor builds an empty instance whose
 * fields are filled only through the setters.
 */
package com.evveria.app.model;

import com.evveria.app.HMSUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;

public class CartOrder extends WFResponse implements Serializable{
	private static final long serialVersionUID = 2442754451123030482L;
	/**
	 * Starts as an empty list, so getCarts returns a list even when parsing fails, unless setCarts
	 * is given null.
	 */
	private ArrayList<OrderShop> carts=new ArrayList<OrderShop>();//选中的购物车
	private Double feetotal;//消费合计,包括运费
	private String feepostage;//运费
	private String buycount;//总件数
	private String recvarea_id;//默认地址ID
	private String feepayment;//消费合计,包括运费 和礼包价格
	private String vipreduce;//市场价-现价
	private String buy_experience;
	private String client_no_auth;
	private Address address;
	public CartOrder(JSONObject json) {
		super(json);
		try {
			if(json!=null){
				// "infor" and the three getString calls below are read with no presence check. If
				// any of them is missing, the exception skips everything after it, so feetotal,
				// buycount, address and carts stay unset.
				JSONObject jinfor=json.getJSONObject("infor");
				vipreduce=jinfor.getString("vipreduce");
				buy_experience=jinfor.getString("buy_experience");
				client_no_auth=jinfor.getString("client_no_auth");
				if(!jinfor.isNull("feetotal")&&!WFFunc.isEmpty(jinfor.getDouble("feetotal")+""))
				feetotal=jinfor.getDouble("feetotal");
				// buycount and recvarea_id are read as ints and kept as their decimal text, so 5
				// becomes "5".
				if(!jinfor.isNull("buycount")&&!WFFunc.isEmpty(jinfor.getInt("buycount")+""))
				buycount=jinfor.getInt("buycount")+"";
				if(!jinfor.isNull("recvarea_id")&&!WFFunc.isEmpty(jinfor.getInt("recvarea_id")+""))
				recvarea_id=jinfor.getInt("recvarea_id")+"";
				if(!jinfor.isNull("feepayment")&&!WFFunc.isEmpty(jinfor.getString("feepayment")+"")){
				feepayment=jinfor.getString("feepayment")+"";
				if(!WFFunc.isNull(feepayment)){
					feepayment= HMSUtil.getFormatNum(feepayment);
					}
				}
				// An id of "0" skips the address. When recvarea_id was absent it is null, the test
				// passes, and the address is still built if "recvarea" exists.
				if(!"0".equals(recvarea_id)){
					if(jinfor.has("recvarea")&&jinfor.getJSONObject("recvarea")!=null){
						address=new Address(jinfor.getJSONObject("recvarea"));
					}
				}
				
				if(!jinfor.isNull("shop_list")){
					if(jinfor.getJSONArray("shop_list")!=null){
						JSONArray jarr_order=jinfor.getJSONArray("shop_list");
						if(jarr_order!=null){
							int size=jarr_order.length();
							// If an element is not a JSON object, getJSONObject throws and carts
							// keeps only the entries added before it.
							for(int i=0;i<size;i++){
								carts.add(new OrderShop(jarr_order.getJSONObject(i)));
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public String getFeepayment() {
		return feepayment;
	}

	public void setFeepayment(String feepayment) {
		this.feepayment = feepayment;
	}

	public ArrayList<OrderShop> getCarts() {
		return carts;
	}
	public void setCarts(ArrayList<OrderShop> carts) {
		this.carts = carts;
	}
	public Double getFeetotal() {
		return feetotal;
	}
	public void setFeetotal(Double feetotal) {
		this.feetotal = feetotal;
	}
	public String getFeepostage() {
		return feepostage;
	}
	public void setFeepostage(String feepostage) {
		this.feepostage = feepostage;
	}
	
	
	public String getBuycount() {
		return buycount;
	}
	public void setBuycount(String buycount) {
		this.buycount = buycount;
	}
	public String getRecvarea_id() {
		return recvarea_id;
	}
	public void setRecvarea_id(String recvarea_id) {
		this.recvarea_id = recvarea_id;
	}
	

	public CartOrder(){}
	
	public String getVipreduce() {
		return vipreduce;
	}

	public void setVipreduce(String vipreduce) {
		this.vipreduce = vipreduce;
	}

	public String getBuy_experience() {
		return buy_experience;
	}

	public void setBuy_experience(String buy_experience) {
		this.buy_experience = buy_experience;
	}

	
	
	public String getClient_no_auth() {
		return client_no_auth;
	}

	public void setClient_no_auth(String client_no_auth) {
		this.client_no_auth = client_no_auth;
	}

	@Override
	public String toString() {
		return "CartOrder [carts=" + carts + ", feetotal=" + feetotal
				+ ", feepostage=" + feepostage + ", buycount=" + buycount
				+ ", recvarea_id=" + recvarea_id + ", feepayment=" + feepayment
				+ ", vipreduce=" + vipreduce + ", buy_experience="
				+ buy_experience + "]";
	}

	
	
}
