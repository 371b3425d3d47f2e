/*
 * Generic single-field editor. The title extra names the field in the header, the hint and the
 * error text, and the data extra pre-fills the box. Save returns only the text, as "content", so
 * the caller tells fields apart by its request code.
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

/**
 * 单项内容修改（如昵称）：extra "title" 为名称，"data" 为当前值；保存后以 "content" 返回 RESULT_OK。
 */
public class ContentModifyActivity extends BaseActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private EditText editText;

	private String title;
	private String data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_contentmodify);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void getExras() {
		title = mIntent.getStringExtra("title");
		data = mIntent.getStringExtra("data");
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
		titleText.setText(title);
		// Back finishes without setting a result.
		titleLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		editText.setHint("请输入" + title);
		// A null current value leaves the box empty, showing only the hint.
		if (data != null) {
			editText.setText(data);
			editText.setSelection(data.length());
		}
		titleRight.setText("保存");
		titleRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String content = getEdittextContent(editText);
				// Input that isNull rejects keeps the screen open with a prompt and returns
				// nothing.
				if (isNull(content)) {
					showTextDialog("请输入" + title);
					return;
				}
				Intent it = new Intent();
				it.putExtra("content", content);
				setResult(RESULT_OK, it);
				finish();
			}
		});
	}
}
