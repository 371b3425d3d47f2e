/*
 * Shows a product's specifications in a slide-up panel where the user picks one spec and a
 * quantity, then hands the choice back to the launching screen as an activity result. The
 * launching intent supplies the product, an optional preselected spec and a mode. In mode 0,
 * ll_rule is shown and confirm hidden, and closing the panel still reports the chosen spec; any
 * other mode shows only confirm. checkPosition is the shared selection state: the chips in
 * flowlayout, the plus/minus buttons and every returning path use it as an index into
 * product.getRules(), with -1 meaning nothing is chosen. Network callbacks handle the buy and
 * cart-add tasks.
 */
package com.evveria.app.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseActivity;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.HmsNetTaskList;
import com.evveria.app.R;
import com.evveria.app.imageloader.HmsImageLoader;
import com.evveria.app.model.GoodsSize;
import com.evveria.app.model.Product;
import com.evveria.app.model.User;
import com.evveria.app.view.FlowLayout;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;
import whb.framework.util.WFToast;

@SuppressLint("NewApi")
public class ProductRuleActivity extends BaseActivity {
	/************ View Start ****************/
	@Bind(R.id.fl_jj)
	FrameLayout			fl_jj;

	@Bind(R.id.buycount)
	EditText				buycount;

	@Bind(R.id.ll_rule)
	LinearLayout		ll_rule;

	@Bind(R.id.fl_bottom)
	FrameLayout			fl_bottom;

	@Bind(R.id.fl_cancel)
	FrameLayout			fl_cancel;

	@Bind(R.id.fl_close)
	FrameLayout			fl_close;

	@OnClick({ R.id.confirm,  R.id.addcart , R.id.buynow, R.id.fl_add,R.id.fl_jj, R.id.fl_cancel, R.id.fl_close })
	void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.confirm: // 选择后的 确定
			// Every returning path checks this first, because
			// product.getRules().get(checkPosition) would throw for -1.
			if (checkPosition < 0) {
				WFToast.showShortToast(ProductRuleActivity.this, "请选择规格");
				return;
			}
			if (isNull(buycount.getText().toString().trim()) || "0".equals(buycount.getText().toString().trim())) {
				WFToast.showShortToast(ProductRuleActivity.this, "请选择购买数量");
				return;
			}
			// The launching intent is reused as the result, so its original extras travel back
			// along with "rule" and "buycount". finish is called directly here, so the slide-out
			// animation that toFinish runs is skipped.
			Intent intent = getIntent();
			intent.putExtra("rule", product.getRules().get(checkPosition));
			intent.putExtra("buycount", buycount.getText().toString().trim());
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.fl_jj:
			if (checkPosition < 0) {
				WFToast.showShortToast(ProductRuleActivity.this, "请先选择规格");
				return;
			}
			// Empty text counts as 0. Once the count is at or below the minimum sale count, the
			// tap is refused: with a minimum of "2", a count of 3 drops to 2 and the next tap
			// shows the toast.
			String content = buycount.getText().toString();
			if(isNull(content)){
				content = "0";
			}
			Integer ljcount = Integer.valueOf(content);
			if(ljcount<=Integer.valueOf(product.getMinsalecount())){
				WFToast.showShortToast(ProductRuleActivity.this, "该商品"+product.getMinsalecount()+"件起售");
				return;
			}
			// This also keeps the count at 1 or more when the minimum is 0 or 1.
			if (ljcount > 1) {
				ljcount--;
				buycount.setText(ljcount.toString());
			}
			break;
		case R.id.fl_add:
			if (checkPosition < 0) {
				WFToast.showShortToast(ProductRuleActivity.this, "请先选择规格");
				return;
			}
			String _content = buycount.getText().toString();
			if(isNull(_content)){
				_content = "0";
			}
			Integer _ljcount = Integer.valueOf(_content);
			// The ceiling is the selected spec's stock, not the product's. With a stock of "5",
			// the count climbs to 5 and further taps change nothing.
			Integer _tcount = Integer.valueOf(product.getRules().get(checkPosition).getLeftcount());
			if (_ljcount < _tcount) {
				_ljcount++;
				buycount.setText(_ljcount.toString());
			}
			break;
		case R.id.buynow: // 立即购买
			// If the login check fails, the tap ends without any toast from this method. Unlike
			// confirm, these two paths do not validate the quantity.
			if (!HMSUtil.checkLoginState(this)) {
				return;
			}
			if (checkPosition < 0) {
				WFToast.showShortToast(ProductRuleActivity.this, "请选择规格");
				return;
			}

			toRuleReturn("立即购买");
			break;
		case R.id.addcart:
			if (!HMSUtil.checkLoginState(this)) {
				return;
			}
			if (checkPosition < 0) {
				WFToast.showShortToast(ProductRuleActivity.this, "请选择规格");
				return;
			}
			
			toRuleReturn("购物车");
			break;
		case R.id.fl_close:
		// Both the backdrop and the close button behave like the back key.
		case R.id.fl_cancel:
			toSetRule();
			toFinish();
			break;
		default:
			break;
		}
	}

	private void toRuleReturn(String type) {
		// The "type" string written here replaces the integer "type" extra the activity was
		// started with, and tells the caller whether buy-now or cart was pressed.
		Intent intent = getIntent();
		intent.putExtra("rule", product.getRules().get(checkPosition));
		intent.putExtra("buycount", buycount.getText().toString().trim());
		intent.putExtra("type", type);
		setResult(RESULT_OK, intent);
		toFinish();
	}

	@Bind(R.id.imageview)
	ImageView					imageview; // 商品图标

	@Bind(R.id.fl_add)
	FrameLayout					fl_add;

	@Bind(R.id.confirm)
	TextView						confirm;

	@Bind(R.id.scrollView)
	View							scrollView;

	@Bind(R.id.addcart)
	TextView						addcart; // 加入购物车

	@Bind(R.id.leftcount)
	TextView						leftcount; // 库存

	@Bind(R.id.price)
	TextView						price; // 价格

	@Bind(R.id.rule)
	TextView						rule; // 规格选择
	/************ View End ****************/

	private User			user;

	@Bind(R.id.scrollview)
	ScrollView				scrollview;

	@Bind(R.id.buynow)
	TextView				buynow;

	@Bind(R.id.flowlayout)
	FlowLayout			flowlayout;

	/** 选中的规格项位置 */
	private int				checkPosition	= -1;
	private Product		product;
	private GoodsSize	selectrule;

	private int dp_15 ;
	private int dp_50 ;
	private int dp_40 ;
	private int dp_10 ;
	private int dp_5 ;
	private int dp_450 ;
	private int dp_dimen ;
	
	@Override
	protected void onCreate(Bundle arg0) {
		setContentView(R.layout.activity_productrule);
		super.onCreate(arg0);
		
		dp_15 = HMSUtil.dip2px(this, 15f);
		dp_50 = HMSUtil.dip2px(this, 50f);
		dp_40 = HMSUtil.dip2px(this, 40f);
		dp_10 = HMSUtil.dip2px(this, 10f);
		dp_5 = HMSUtil.dip2px(this, 5f);
		// dp_450 holds 500dp converted to pixels; it is the distance the panel travels in
		// toTransAnim.
		dp_450 = HMSUtil.dip2px(this, 500f);
		dp_dimen = HMSUtil.dip2px(this, 12f);
		
		toTransAnim(true);
		// initPage dereferences product and the bound fields, which must already be set when it
		// runs.
		initPage();
	}

	/**
	 * 执行动画
	 * 
	 * @param isOpen
	 *           true:打开规范选择框 false:关闭规范选择框
	 */
	private void toTransAnim(boolean isOpen) {
		ObjectAnimator alphaAnimator;
		if (isOpen) {
			// fl_cancel fades only to half opacity, so it acts as a dimmed backdrop.
			alphaAnimator = ObjectAnimator.ofFloat(fl_cancel, "alpha", 0f, 0.5f);
		} else {
			alphaAnimator = ObjectAnimator.ofFloat(fl_cancel, "alpha", 0.5f, 0f);
		}
		alphaAnimator.setDuration(300);
		alphaAnimator.start();
		
		// Given a single target value, the animator starts from the current translationY. Opening
		// moves fl_bottom from 0 to -dp_450, and closing moves it from there to +dp_450.
		ObjectAnimator transAnimator = ObjectAnimator.ofFloat(fl_bottom, "translationY", isOpen ? -dp_450 : dp_450);
		transAnimator.setDuration(300);
		transAnimator.start();
	}

	private void toFinish() {
		toTransAnim(false);
		// The 300 ms delay matches the animation duration, so the panel has moved away before
		// finish runs its own exit transition.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				finish();
			}
		}, 300);

	}

	/**
	 * 设置选择的规则
	 */
	private void toSetRule() {
		// Only mode 0 with a selection reports back on close, and without a "buycount" extra, so
		// the caller learns the chosen spec even when nothing was bought or added.
		if (type == 0 && checkPosition >= 0) {
			Intent intent = getIntent();
			intent.putExtra("rule", product.getRules().get(checkPosition));
			setResult(RESULT_OK, intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so the closing animation plays instead of an immediate finish.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			toSetRule();
			toFinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private String	oldContent;

	private ViewTreeObserver.OnGlobalLayoutListener	layoutListener;

	@Override
	protected void setListener() {
		if(type==0){
			ll_rule.setVisibility(View.VISIBLE);
			confirm.setVisibility(View.GONE);
		}else{
			ll_rule.setVisibility(View.GONE);
			confirm.setVisibility(View.VISIBLE);
		}
		buycount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString();
				// The setText call below re-enters this callback; the new text then equals
				// oldContent, which stops the recursion.
				if (content.equals(oldContent)) {
					return;
				}
				// One leading zero is removed per edit. For example, "05" becomes "5", while "007"
				// becomes "07", and the re-entry leaves "07" because it already equals oldContent.
				if (content.length() >= 2 && content.startsWith("0")) {
					content = content.substring(1);
				}
				oldContent = content;
				buycount.setText(content);
				// Moves the cursor to the end, since setText would otherwise put it back at the
				// start.
				buycount.setSelection(content.length());
			}
		});
		buycount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					// A new layout listener is created on every focus gain, and only the latest
					// one is kept in layoutListener for removal when focus is lost.
					layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() { 
						public void onGlobalLayout() { 
							Rect r = new Rect(); //获取当前界面可视部分 
							getWindow().getDecorView().getWindowVisibleDisplayFrame(r); 
							//获取屏幕的高度 
							int screenHeight = getWindow().getDecorView().getRootView().getHeight(); 
							// The gap between the root height and the bottom of the visible frame
							// is taken as the keyboard height. With a 1920 px root and r.bottom at
							// 1120, the spacer becomes 800 - dp_40 px tall and scrollview scrolls
							// by the same amount.
							int heightDifference = screenHeight - r.bottom; 
							if(heightDifference!=0){
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightDifference-dp_40); 
								scrollView.setLayoutParams(params); 
								scrollview.scrollBy(0,  heightDifference-dp_40);
							}else{
								// When there is no gap, the spacer collapses to zero height.
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0); 
								scrollView.setLayoutParams(params);
							}
						} 
					};
					buycount.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener); 
				} else {
					buycount.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
				}
			}
		});
	}

	// 0: 显示加入购物车/立即购买 ； 其他: 显示确定
	private int	type;

	@Override
	protected void onResume() {
		user = HMSApplication.getInstance().getUser_2();
		super.onResume();
	}

	@Override
	protected void getExras() {
		// The mode defaults to 0 when the caller sends no type.
		type = getIntent().getIntExtra("type", 0);
		product = (Product) getIntent().getSerializableExtra("product");
		selectrule = (GoodsSize) getIntent().getSerializableExtra("selectrule");
	}

	private void initPage() {
		// The count starts at the minimum sale count, or at 1 when that minimum is 1 or less: "3"
		// gives 3 and "0" gives 1.
		buycount.setText(Integer.valueOf(product.getMinsalecount())<=1?"1":product.getMinsalecount());
		ImageLoader.getInstance().displayImage(product.getImgurl(), imageview, HmsImageLoader.getOptions(R.drawable.morenzheng));
		price.setText(product.getVipprice());

		leftcount.setText("库存: " + product.getLeftcount() + "件");
		rule.setText("规格 选择");
		for (GoodsSize word : product.getRules()) {
			TextView textview = new TextView(this);
			textview.setBackgroundResource(R.drawable.cornerbg_rule_select_n);
			textview.setMinWidth(dp_50);
			textview.setGravity(Gravity.CENTER);
			textview.setPadding(dp_10, dp_5, dp_10, dp_5);
			textview.setText(word.getRuledesc());
			textview.setTextColor(getResources().getColor(R.color.black));
			textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp_dimen);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, dp_10, dp_10, 0);
			textview.setLayoutParams(params);
			// The tag is the rule's index from indexOf, which returns the first equal entry. Chips
			// are added in list order, so getChildAt(checkPosition) finds the same chip.
			textview.setTag(product.getRules().indexOf(word));
			textview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					// Tapping the selected chip again does nothing. Otherwise the old chip's
					// drawable and text colour are restored before the new chip is highlighted.
					if (position == checkPosition) {
						return;
					}
					if (checkPosition >= 0) {
						TextView textview = (TextView) flowlayout.getChildAt(checkPosition);
						textview.setBackgroundResource(R.drawable.cornerbg_rule_select_n);
						textview.setTextColor(getResources().getColor(R.color.black));
					}
					checkPosition = position;
					setCheckedOne();
					GoodsSize gs = product.getRules().get(checkPosition);
					// A spec with no image of its own falls back to the product image.
					ImageLoader.getInstance().displayImage(isNull(gs.getImgurl()) ? product.getImgurl() : gs.getImgurl(), imageview, HmsImageLoader.getOptions(R.drawable.morenzheng));
					price.setText(gs.getVipprice());

					leftcount.setText("库存: " + gs.getLeftcount() + "件");
					rule.setText("规格 " + gs.getRuledesc());
				}
			});
			flowlayout.addView(textview);
		}
		// A product with a single spec has it selected automatically. Otherwise a preselected spec
		// is matched by id; if no id matches, checkPosition stays -1 and no chip is highlighted.
		if (product.getRules().size() == 1) { // 只有一个规则
			checkPosition = 0;
			setCheckedOne();
		} else if (selectrule != null) {
			checkPosition = getCheckPosition();
			System.out.println("checkPosition--" + checkPosition);
			setCheckedOne();
		}
	}

	private int getCheckPosition() {
		for (GoodsSize gs : product.getRules()) {
			if (selectrule.getId().equals(gs.getId())) {
				return product.getRules().indexOf(gs);
			}
		}
		return -1;
	}

	private void setCheckedOne() {
		if (checkPosition >= 0) {
			TextView textview = (TextView) flowlayout.getChildAt(checkPosition);
			// Highlighting replaces the chip's background drawable with a plain colour;
			// deselecting in the chip listener puts the drawable back.
			textview.setBackgroundColor(getResources().getColor(R.color.hongse));
			textview.setTextColor(getResources().getColor(R.color.white));
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Applies the flush_out exit animation to every finish, including the delayed one from
		// toFinish and the direct one on confirm.
		overridePendingTransition(0, R.anim.flush_out);
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		HmsNetTaskList nettask = (HmsNetTaskList) task.getObject();
		switch (nettask) {
		case GOODS_PRODUCT_BUY:
			// Progress dialogs for these two tasks open here and close in callBackAfter.
			showProgressDialog("正在处理");
			break;
		case CART_ADD:
			showProgressDialog("正在加入购物车!");
			break;
		default:
			break;
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		HmsNetTaskList nettask = (HmsNetTaskList) task.getObject();
		switch (nettask) {
		case GOODS_PRODUCT_BUY:
		case CART_ADD:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		HmsNetTaskList nettask = (HmsNetTaskList) task.getObject();
		switch (nettask) {
		case GOODS_PRODUCT_BUY:
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent it = new Intent(ProductRuleActivity.this, ConfirmOrderActivity.class);
					startActivity(it);
				}
			}, 500);
			break;
		case CART_ADD:
			// The quantity is read from the task's own parameters, so it is the amount that was
			// sent, not what the field shows now.
			String buy = (String) task.getParams().get("buycount");
			if(!WFFunc.isNull(wfResp.getMsg())){
				showTextDialog(wfResp.getMsg());
			}
			Integer c = Integer.valueOf(buy);
			// 购物车数量
			HMSApplication.cartcount += c;
			product.setBuycount(new StringBuilder(String.valueOf(isNull(product.getBuycount())?c:(Integer.valueOf(product.getBuycount())+c))).toString());
			HMSUtil.sendReceiver(this);
			HMSUtil.sendReceiverToRefresh(this);
			HMSUtil.sendReceiverToAddCount(this, product);
			break;
		default:
			break;
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		HmsNetTaskList nettask = (HmsNetTaskList) task.getObject();
		switch (nettask) {
		case GOODS_PRODUCT_BUY:
		case GOODS_FORBIDDEN_AREA_CHECK:
			// The server's message is shown only when it is non-empty.
			if(!WFFunc.isNull(wfResp.getMsg())){
				showTextDialog(wfResp.getMsg());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		HmsNetTaskList nettask = (HmsNetTaskList) task.getObject();
		switch (nettask) {
		case GOODS_PRODUCT_BUY:
			// This callback carries only a failure type, so fixed messages are shown.
			showTextDialog("操作失败");
			break;
		case CART_ADD:
			showTextDialog("加入失败");
			break;
		default:
			break;
		}
	}

}
