/*
 * Shows the details of one after-sale item passed in as the "good" extra, without any network
 * request. findView binds the views and then calls initPage directly, so the extra must already
 * have been read before findView runs. initPage picks the status block from itemtype: "1" is in
 * progress, "2" succeeded and "3" failed. servicetype sets the wording: "1" is a refund, "2" an
 * exchange and "3" a repair. It then fills the product row and starts the image load. Refund
 * amounts are computed as purchase count times unit price using BigDecimal. ImageTask shows a
 * placeholder while loading or on failure and rounds the loaded bitmap's corners.
 */
package com.evveria.app.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.model.Good;
import com.evveria.app.view.RoundedImageView;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;

import whb.framework.image.WFImageTask;
import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.util.WFImageUtil;

public class GoodsInforsActivity extends BaseActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private View allitem;
	private ProgressBar progressbar;
	private ImageView iv_itemtype;
	private TextView itemtype;
	private LinearLayout replaceing;
	private LinearLayout fail;
	private TextView handledate_title;
	private TextView handledate;
	private TextView memo_title;
	private TextView memo;
	private LinearLayout success;
	private TextView successdate_title;
	private TextView successdate;
	private TextView success_money;
	private LinearLayout ll_fee;
	private RoundedImageView avatar;
	private TextView name;
	private TextView rule;
	private TextView price;
	private TextView num;
	private LinearLayout ll_returnfee;
	private TextView return_fee;
	private TextView reasontitle;
	private TextView reason;
	private TextView applydate;

	private Good good;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_goodsinfors);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void getExras() {
		good = (Good) mIntent.getSerializableExtra("good");
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		allitem = findViewById(R.id.allitem);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);

		iv_itemtype = (ImageView) findViewById(R.id.iv_itemtype);
		itemtype = (TextView) findViewById(R.id.itemtype);
		replaceing = (LinearLayout) findViewById(R.id.replaceing);
		fail = (LinearLayout) findViewById(R.id.fail);
		handledate_title = (TextView) findViewById(R.id.handledate_title);
		handledate = (TextView) findViewById(R.id.handledate);
		memo_title = (TextView) findViewById(R.id.memo_title);
		memo = (TextView) findViewById(R.id.memo);
		success = (LinearLayout) findViewById(R.id.success);
		successdate_title = (TextView) findViewById(R.id.successdate_title);
		successdate = (TextView) findViewById(R.id.successdate);
		success_money = (TextView) findViewById(R.id.success_money);
		ll_fee = (LinearLayout) findViewById(R.id.ll_fee);
		avatar = (RoundedImageView) findViewById(R.id.avatar);
		name = (TextView) findViewById(R.id.name);
		rule = (TextView) findViewById(R.id.rule);
		price = (TextView) findViewById(R.id.price);
		num = (TextView) findViewById(R.id.num);
		ll_returnfee = (LinearLayout) findViewById(R.id.ll_returnfee);
		return_fee = (TextView) findViewById(R.id.return_fee);
		reasontitle = (TextView) findViewById(R.id.reasontitle);
		reason = (TextView) findViewById(R.id.reason);
		applydate = (TextView) findViewById(R.id.applydate);

		// All data comes from the intent, so the spinner is hidden and the content shown right
		// away, before it is filled.
		progressbar.setVisibility(View.GONE);
		allitem.setVisibility(View.VISIBLE);
		initPage();
	}

	private void initPage() {
		// equals is called on itemtype and servicetype, so both must be non-null. Values other
		// than "1", "2" or "3" leave every status block as the layout defines it.
		if (good.getItemtype().equals("1")) {
			iv_itemtype.setImageResource(R.drawable.img_replaceing);
			itemtype.setText("进行中~");
			replaceing.setVisibility(View.VISIBLE);
		} else if (good.getItemtype().equals("2")) {
			iv_itemtype.setImageResource(R.drawable.img_category_checked);
			if (good.getServicetype().equals("1")) {
				itemtype.setText("退款成功!");
				success.setVisibility(View.VISIBLE);
				successdate_title.setText("退款时间:");
				successdate.setText(HMSUtil.getFormatTime(good.getHandledate()));
				// Integer.valueOf requires a whole-number count, and Double.valueOf a numeric
				// price; otherwise a NumberFormatException is thrown. Example: count "2" and price
				// "19.9" give 2 × 19.9 = 39.8, shown as "￥39.8".
				BigDecimal totalfee = BigDecimal.valueOf(Integer.valueOf(good.getBuycount()))
						.multiply(BigDecimal.valueOf(Double.valueOf(good.getPrice())));
				success_money.setText("￥" + totalfee.toPlainString());
			} else if (good.getServicetype().equals("2")) {
				itemtype.setText("换货成功!");
				success.setVisibility(View.VISIBLE);
				successdate_title.setText("签收时间:");
				successdate.setText(HMSUtil.getFormatTime(good.getHandledate()));
				// Exchanges and repairs carry no money amount, so the fee row inside the success
				// block is hidden.
				ll_fee.setVisibility(View.GONE);
			} else if (good.getServicetype().equals("3")) {
				itemtype.setText("申请成功!");
				success.setVisibility(View.VISIBLE);
				successdate_title.setText("成功时间:");
				successdate.setText(HMSUtil.getFormatTime(good.getHandledate()));
				ll_fee.setVisibility(View.GONE);
			}
		} else if (good.getItemtype().equals("3")) {
			iv_itemtype.setImageResource(R.drawable.img_replacefail);
			// The failure block is shown for every servicetype; the three branches below differ
			// only in the headline text.
			fail.setVisibility(View.VISIBLE);
			if (good.getServicetype().equals("1")) {
				itemtype.setText("退款失败!");
				handledate_title.setText("被拒时间:");
				handledate.setText(HMSUtil.getFormatTime(good.getHandledate()));
				memo_title.setText("被拒原因:");
				memo.setText(good.getMemo());
			} else if (good.getServicetype().equals("2")) {
				itemtype.setText("申请失败!");
				handledate_title.setText("被拒时间:");
				handledate.setText(HMSUtil.getFormatTime(good.getHandledate()));
				memo_title.setText("被拒原因:");
				memo.setText(good.getMemo());
			} else if (good.getServicetype().equals("3")) {
				itemtype.setText("申请失败!");
				handledate_title.setText("被拒时间:");
				handledate.setText(HMSUtil.getFormatTime(good.getHandledate()));
				memo_title.setText("被拒原因:");
				memo.setText(good.getMemo());
			}
		}

		String path = good.getImgurl();
		URL url;
		// A malformed image address is caught and printed, and the image is simply not loaded; the
		// rest of the page is still filled.
		try {
			url = new URL(path);
			imageWorker.loadImage(new ImageTask(avatar, url, mContext, null));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		name.setText(good.getName());
		String rulename;
		// A missing size specification shows the one-size label "均码" instead.
		if (good.getRule() == null) {
			rulename = "均码";
		} else {
			rulename = good.getRule();
		}
		rule.setText(rulename);
		// Price and count are shown as the raw strings from the item, unformatted.
		price.setText(good.getPrice());
		num.setText(good.getBuycount());

		// For refunds the refund amount is recomputed the same way as the success amount, as count
		// times price.
		if (good.getServicetype().equals("1")) {
			ll_returnfee.setVisibility(View.VISIBLE);
			BigDecimal totalfee = BigDecimal.valueOf(Integer.valueOf(good.getBuycount()))
					.multiply(BigDecimal.valueOf(Double.valueOf(good.getPrice())));
			return_fee.setText("￥" + totalfee.toPlainString());
			reasontitle.setText("退货原因:");
		} else if (good.getServicetype().equals("2")) {
			ll_returnfee.setVisibility(View.GONE);
			reasontitle.setText("换货原因:");
		} else if (good.getServicetype().equals("3")) {
			ll_returnfee.setVisibility(View.GONE);
			reasontitle.setText("维修原因:");
		}
		reason.setText(good.getReason());
		applydate.setText(HMSUtil.getFormatTime(good.getApplydate()));

	}

	@Override
	protected void setListener() {
		titleText.setText("订单详情");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
	}

	@Override
	public void callBackBefore(WFNetTask task) {

	}

	@Override
	public void callBackAfter(WFNetTask task) {

	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {

	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {

	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {

	}

	private class ImageTask extends WFImageTask {
		public ImageTask(ImageView imageView, URL imgUrl, Object tag,
				WFImageTask.Size targetSize) {
			super(imageView, imgUrl, tag, targetSize);
		}

		@Override
		public void setBitmap(Bitmap bitmap) {
			// The base class receives a copy of the bitmap with corners rounded to radius 15, not
			// the original.
			super.setBitmap(WFImageUtil.getRoundedCornerBitmap(bitmap, 15));
		}

		@Override
		public void beforeload() {
			// The placeholder is set before the base class's own pre-load step, and again on
			// failure, so the avatar never stays blank.
			imageView.setImageResource(R.drawable.default_image_s);
			super.beforeload();
		}

		@Override
		public void failed() {
			imageView.setImageResource(R.drawable.default_image_s);
			super.failed();
		}

	}

}
