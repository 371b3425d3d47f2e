/*
 * Takes the OrderShop from the intent, shows its name and any earlier message with the cursor at
 * the end, and on save stores the text back into it before returning it. The back button closes
 * without a result, which callers see as RESULT_CANCELED.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.R;
import com.evveria.app.model.OrderShop;

/**
 * 给卖家留言：extra "cart" 为店铺（OrderShop），保存后把留言写进它并以 "cart" 返回 RESULT_OK。
 */
public class ContentAddActivity extends BaseActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private TextView shopname;
	private EditText editText;

	private OrderShop cart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_contentadd);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void getExras() {
		// setListener reads cart right away, so callers must always pass this extra.
		cart = (OrderShop) mIntent.getSerializableExtra("cart");
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		shopname = (TextView) findViewById(R.id.textview);
		editText = (EditText) findViewById(R.id.edittext);
	}

	@Override
	protected void setListener() {
		titleText.setText("买家留言");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		shopname.setText(cart.getShopname());
		if (cart.getContent() != null) {
			editText.setText(cart.getContent());
			editText.setSelection(cart.getContent().length());
		}
		titleRight.setText("保存");
		titleRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Empty text is not rejected here, unlike in ContentModifyActivity.
				cart.setContent(getEdittextContent(editText));
				Intent it = new Intent();
				it.putExtra("cart", cart);
				setResult(RESULT_OK, it);
				finish();
			}
		});
	}
}
