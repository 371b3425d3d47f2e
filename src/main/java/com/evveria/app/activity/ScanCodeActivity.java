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
import com.evveria.app.util.HmsUrlInterupt;

/**
 * 扫一扫。没有相机/二维码库，由用户输入码的内容；网址按 HmsUrlInterupt 打开对应页面，匹配不到就用网页打开。
 */
public class ScanCodeActivity extends BaseActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_scancode);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		editText = (EditText) findViewById(R.id.edittext);
	}

	@Override
	protected void setListener() {
		titleText.setText("扫一扫");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setText("确定");
		titleRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toResult(getEdittextContent(editText));
			}
		});
	}

	private void toResult(String code) {
		if (isNull(code)) {
			showTextDialog("请输入二维码内容");
			return;
		}
		if (!code.startsWith("http://") && !code.startsWith("https://")) {
			showTextDialog("无法识别该二维码");
			return;
		}
		// A null intent means no in-app page matched, and that case falls back to the web view.
		Intent intent = HmsUrlInterupt.getGoIntent(this, code);
		if (intent == null) {
			intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("title", "扫描结果");
			intent.putExtra("url", code);
		}
		startActivity(intent);
		// Finishing after startActivity means pressing back from the result skips this input
		// screen.
		finish();
	}
}
