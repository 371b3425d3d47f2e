/*
 * Shows the text of one Notice passed in the launching intent under the extra "notice". getExras
 * reads that Serializable extra into noticeExra, findView binds the title bar and text view, and
 * setListener fills them in, so setListener depends on getExras having already run. The screen
 * makes no network requests, and every network callback is left empty.
 */
package com.evveria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.R;
import com.evveria.app.model.Notice;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;

public class NoticeInfoActivity extends BaseActivity {
	private ImageButton titleLeft;
	private Button titleRight;
	private TextView titleText;
	private Notice noticeExra;
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_noticeinfo);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void getExras() {
		noticeExra = (Notice) mIntent.getSerializableExtra("notice");
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		textView = (TextView) findViewById(R.id.textview);
	}

	@Override
	protected void setListener() {
		titleText.setText("通知详情");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		// Requires the "notice" extra; the whole screen shows only the notice's content string.
		textView.setText(noticeExra.getContent());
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
}
