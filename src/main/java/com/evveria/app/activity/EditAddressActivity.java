/*
 * Lets the user create a new delivery address or edit one passed in as the "address" extra, then
 * submits it to the server. getExras stores the extra, and initPage either fills the form from it
 * or, when it is absent, marks the screen as adding. Province, city and district are picked one
 * level at a time through ItemSelectActivity, and onActivityResult clears the levels below each
 * new pick. SaveListener validates the fields and calls recvarea_add or recvarea_save. The network
 * callbacks show progress, report the outcome, broadcast a refresh and close the screen.
 */
package com.evveria.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.model.Address;
import com.evveria.app.model.User;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;

public class EditAddressActivity extends BaseActivity implements OnClickListener{

	private ImageButton titleLeft;
	private TextView titleText;	
	private Button titleRight;
	private EditText tvAddressee,etDetail;
	private EditText tvTelPhone;
	private EditText etZipcode;
	private TextView tvProvince,tvCity,tvDistrict;
	private Address mAddress;
	/**
	 * Working copies of the form values. pri, ci and dis hold the province, city and district
	 * names, and dis starts empty so an add with no district chosen still sends a string.
	 */
	private String name,tel,address,pri,ci,dis="",zipcode,id;	
	private User user;
	/**
	 * Ids of regions picked during this session. They are null until a pick, and reset whenever a
	 * higher level changes.
	 */
	private String province_id=null,city_id=null,district_id=null;
	/**
	 * True when no address was passed in, which routes the save through recvarea_add instead of
	 * recvarea_save.
	 */
	private boolean isAdd;	
	
	private TextView typename;
	public String typeName;  // 地址属性
	private AlertDialog.Builder typeBuilder; // 地址属性Dialog
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_editaddress);
		super.onCreate(savedInstanceState);
		// Used only for its id, which the add request needs.
		user = this.getApplicationContext().getUser_2();
		// initPage reads mAddress and the view fields, which are assigned only in getExras and
		// findView, so those must already have run by this point.
		initPage();
	}

	private void initPage() {
		// In edit mode the stored address fills both these fields and the views, so SaveListener
		// later compares the edited form against the same values.
		if(mAddress!=null){
			name = mAddress.getName();
			tel = mAddress.getPhone();
			pri = mAddress.getArea_province();
			ci = mAddress.getArea_city();
			dis = mAddress.getArea_district();
			address = mAddress.getAddress();
			zipcode = mAddress.getZipcode();
			typeName = mAddress.getTypename();  // 地址属性
			id= mAddress.getId();
			tvAddressee.setText(name);
			tvTelPhone.setText(tel);
			etZipcode.setText(zipcode);
			tvProvince.setText(pri);
			tvCity.setText(ci);
			tvDistrict.setText(dis);
			etDetail.setText(address);
			typename.setText(typeName);  // 地址属性
		}else{
			isAdd =  true;
		}		
	}
	@Override
	protected void getExras() {		
		// Null when the caller started this screen without an address, which initPage treats as
		// adding.
		mAddress = (Address) mIntent.getSerializableExtra("address");		
	}

	@Override
	protected void findView() {		
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);		
		tvAddressee = (EditText) findViewById(R.id.addressee);
		tvTelPhone = (EditText) findViewById(R.id.bankuser);
		tvProvince = (TextView) findViewById(R.id.bankcard);
		tvCity = (TextView) findViewById(R.id.tvcity);
		tvDistrict = (TextView) findViewById(R.id.tvdistrict);
		etZipcode = (EditText) findViewById(R.id.etzipcode);
		etDetail =(EditText) findViewById(R.id.etdetail);
		typename = (TextView) findViewById(R.id.typename);  // 地址属性
	}
	
	
	@Override
	protected void setListener() {
		titleText.setText("编辑收货地址");
		titleLeft.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();
			}
		});	
		titleRight.setText("保存");
		titleRight.setOnClickListener(new SaveListener());
		tvProvince.setOnClickListener(this);
		tvCity.setOnClickListener(this);
		tvDistrict.setOnClickListener(this);
		
		typename.setOnClickListener(this);   // 地址属性 添加监听器
	}

	@Override
	public void callBackBefore(WFNetTask netTask) {
		super.callBackBefore(netTask);
		String serviceName = netTask.getServiceName();
		// Both save services show the same progress message and, in callBackAfter, dismiss it the
		// same way.
		if ("recvarea_save".equals(serviceName)) {
			showProgressDialog("正在保存收货地址");
		}else if ("recvarea_add".equals(serviceName)) {
			showProgressDialog("正在保存收货地址");
		}
	}

	@Override
	public void callBackAfter(WFNetTask netTask) {
		super.callBackAfter(netTask);
		String serviceName = netTask.getServiceName();
		if ("recvarea_save".equals(serviceName)) {
			cancelProgressDialog();
		}else if ("recvarea_add".equals(serviceName)) {
			cancelProgressDialog();
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask netTask, WFResponse response) {
		super.callBackServerSuccess(netTask, response);
		// Sent before the service name is checked, so any successful server reply on this screen
		// notifies receivers of this action.
		Intent it = new Intent("com.hms.addressrefresh");
		sendBroadcast(it);
		String serviceName = netTask.getServiceName();
		if ("recvarea_save".equals(serviceName)) {
			showTextDialog("保存成功");
			// 延迟一秒
			tvAddressee.postDelayed(new Runnable() {
				public void run() {
					finish();
				}
			}, 1000);
		}else if ("recvarea_add".equals(serviceName)) {
			showTextDialog("保存成功");
			// 延迟一秒
			tvAddressee.postDelayed(new Runnable() {
				public void run() {
					// Only the add path reports RESULT_OK to the caller; an edit just closes.
					setResult(Activity.RESULT_OK);
					finish();
				}
			}, 1000);
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask netTask, WFResponse response) {
		super.callBackServerFailed(netTask, response);
		String serviceName = netTask.getServiceName();
		if("recvarea_save".equals(serviceName)){
			showTextDialog("保存失败");
		}
		if("recvarea_add".equals(serviceName)){
			showTextDialog("保存失败");
		}
	}

	@Override
	public void callBackFailed(WFNetTask netTask, int failedType) {
		super.callBackFailed(netTask, failedType);
		String serviceName = netTask.getServiceName();
		if("recvarea_save".equals(serviceName)){
			showTextDialog("保存失败");
		}
		if("recvarea_add".equals(serviceName)){
			showTextDialog("保存失败");
		}
	}

	@Override
	public void onClick(View v) {
		// One intent serves all three pickers. The type extra gives the level (1 province, 2 city,
		// 3 district) and parent_id gives the level above. The request code matches the level, so
		// onActivityResult can tell the results apart.
		Intent it = new Intent(mContext, ItemSelectActivity.class);
		switch (v.getId()) {
			case R.id.bankcard:
			{
				it.putExtra("parent_id", "0");
				it.putExtra("name", "");
				it.putExtra("type", "1");
				it.putExtra("keytype", "2");
				startActivityForResult(it, 1);
			}
			break;
			case R.id.tvcity:
			{
				// A province counts as chosen if either a picked id or a stored name exists, so in
				// edit mode parent_id may be null while the stored name is sent. The break leaves
				// the switch without starting the picker.
				if (WFFunc.isNull(province_id) && WFFunc.isNull(pri)) {
					showTextDialog("请先选择省份");
					break;
				}
				it.putExtra("parent_id", province_id);
				it.putExtra("name", pri);
				it.putExtra("type", "2");
				it.putExtra("keytype", "2");
				startActivityForResult(it, 2);
			}
			break;
			case R.id.tvdistrict:
			{
				if (WFFunc.isNull(city_id) && WFFunc.isNull(ci)) {
					showTextDialog("请先选择城市");
					break;
				}
				it.putExtra("parent_id", city_id);
				it.putExtra("name", ci);
				it.putExtra("type", "3");
				it.putExtra("keytype", "2");
				startActivityForResult(it, 3);
			}
			break;
			case R.id.typename:
				 showTypeDialog();	    //添加地址属性
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick changes nothing.
		if (resultCode!=Activity.RESULT_OK)  return;
		switch (requestCode) {
		case 1:
		{
			String name = data.getStringExtra("name");
			String id = data.getStringExtra("id");
			// A null name clears this level's text and id, and on a stored address also clears the
			// ids of this level and the levels below.
			if (name==null) {
				tvProvince.setText("");
				province_id=null;
				if (mAddress!=null) {
					mAddress.setProvince_id(null);
					mAddress.setCity_id(null);
					mAddress.setDistrict_id(null);
				}
				
			}
			else{
				tvProvince.setText(name);
				province_id=id;
				pri = name;
			}
			// Any province result, even the same province again, empties city and district, so
			// both must be picked again.
			tvCity.setText("");
			tvDistrict.setText("");
			ci = "";
			city_id=null;
			district_id=null;
			dis = "";
		}
		break;
		case 2:
		{
			String name = data.getStringExtra("name");
			String id = data.getStringExtra("id");
			if (name==null) {
				tvCity.setText("");
				city_id=null;
				if (mAddress!=null) {
					mAddress.setCity_id(null);
					mAddress.setDistrict_id(null);
				}
				
			}				
			else{
				tvCity.setText(name);
				city_id=id;
				ci = name;
			}	
			// A city result always empties the district but keeps the province.
			tvDistrict.setText("");
			district_id=null;
			dis = "";
		}
		break;
		case 3:
		{
			String name = data.getStringExtra("name");
			String id = data.getStringExtra("id");
			if (name==null) {
				tvDistrict.setText("");
				district_id=null;
				if (mAddress!=null) {
					mAddress.setDistrict_id(null);
				}
				
			}				
			else{
				tvDistrict.setText(name);
				district_id=id;
				dis = name;
			}				
		}
		break;
		}
	}

	/**
	 * Checks the fields in order: name, phone, province, city, detailed address. It stops at the
	 * first failure with a dialog. Zip code and address type are not required.
	 */
	private class SaveListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			name = tvAddressee.getText().toString().trim();
			if (WFFunc.isNull(name)) {
				showTextDialog("请填写收件人姓名");
				return;
			}
			tel = tvTelPhone.getText().toString().trim();
			if (WFFunc.isNull(tel)) {
				showTextDialog("请输入电话号码");
				return;
			}
			if( !HMSUtil.isCellphone(tel) ){
				showTextDialog("请输入正确的电话号码");
				return;
			}
			if (WFFunc.isNull(province_id) && WFFunc.isNull(pri)) {
				showTextDialog("请选择省份");
				return;
			}
			if (WFFunc.isNull(city_id) && WFFunc.isNull(ci)) {
				showTextDialog("请选择城市");
				return;
			}
			zipcode = etZipcode.getText().toString().trim();
			address = etDetail.getText().toString().trim();
			
			if (WFFunc.isNull(address)) {
				showTextDialog("请输入详细地址");
				return;
			}
			
			// Read from the label as displayed, so it is whatever initPage or the type dialog last
			// set.
			typeName = typename.getText().toString();   // 地址属性
			
			if (isAdd) {
				// An add sends the user's id, while an edit sends the address id instead.
				BaseNetService.recvarea_add(getNetWorker(),user.getId(),name,tel,pri,ci,dis,address,zipcode,typeName);
	
			}else{
				// When every value equals the stored address, nothing is sent and the user is told
				// there is no change.
				if( name.equals(mAddress.getName()) && tel.equals(mAddress.getPhone()) && pri.equals(mAddress.getArea_province()) && ci.equals(mAddress.getArea_city()) && dis.equals(mAddress.getArea_district()) && address.equals(mAddress.getAddress()) && zipcode.equals(mAddress.getZipcode()) && typeName.equals(mAddress.getTypename()) ){	
					showTextDialog("没有任何修改");
				}else{
					BaseNetService.recvarea_save(getNetWorker(),id,name,tel,pri,ci,dis,address,zipcode,typeName);
				}
			}
			
		}
	}
	
	// 地址属性  ---------------------------------------------------------------------------------------------------------
	public void showTypeDialog() {
		// The builder is created on first use and reused, so later taps show a new dialog with the
		// same items.
		if( typeBuilder==null){
			typeBuilder = new AlertDialog.Builder(mContext);
			typeBuilder.setTitle("请选择地址类型");
			typeBuilder.setItems(R.array.typename, new DialogInterface.OnClickListener(){
				  @Override
				  public void onClick(DialogInterface dialog, int which) {
					  // Index 0 sets the label to home (家庭) and 1 to company (公司); any other index
					  // leaves the label unchanged.
					  switch(which){
					  case 0:
						  typename.setText("家庭");
						  break;
					  case 1:
						  typename.setText("公司");
						  break;
					  }
				  }
			});
		}		
		typeBuilder.show();
	}

}
