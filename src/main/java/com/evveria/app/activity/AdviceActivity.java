/*
 * Feedback form: the user types at most 140 characters and submits them with
 * BaseNetService.advice_add. setListener sets the title, hides the right button, caps the input
 * and attaches a watcher. The watcher updates an "n/140" counter and enables submit only for
 * accepted text. Callbacks react only to the "advice_add" service. They show and hide a progress
 * dialog around the request, thank the user and close the screen after success, or report failure.
 */
package com.evveria.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.R;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;

public class AdviceActivity extends BaseActivity {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private EditText editText;
    private TextView textView;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_advice);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        editText = (EditText) findViewById(R.id.edittext);
        textView = (TextView) findViewById(R.id.textview);
        button = (Button) findViewById(R.id.button);

    }

    @Override
    protected void setListener() {
        titleText.setText("用户反馈");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleRight.setVisibility(View.GONE);
        // LengthFilter keeps only what fits in 140 characters, so typed or pasted text beyond that
        // is dropped and the counter tops out at "140/140".
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
        OnTextChangeListener textWatcher = new OnTextChangeListener();
        // Attached after the filter, so the watcher only ever sees text already cut to 140
        // characters.
        editText.addTextChangedListener(textWatcher);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Reads the text at tap time; the button can be tapped only while checkNextable
                // has left it enabled.
                String content = editText.getText().toString();
                BaseNetService.advice_add(getNetWorker(), content);
            }
        });

    }

    private class OnTextChangeListener implements TextWatcher {

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void afterTextChanged(Editable s) {
            // Shows the current length over the cap. With 37 characters the label reads "37/140".
            int MAX_TEXT_COUNT = 140;
            textView.setText(s.toString().length() + "/" + MAX_TEXT_COUNT);
            checkNextable();
        }
    }

    /**
     * Disables the submit button whenever WFFunc.isNull flags the text, for example after all of
     * it is deleted. Otherwise the button is enabled.
     */
    private void checkNextable() {
        String content = editText.getText().toString();
        boolean can = true;

        if (WFFunc.isNull(content)) {
            can = false;
        }

        if (can) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }

    @Override
    public void callBackBefore(WFNetTask task) {
        super.callBackBefore(task);
        // Only the feedback request opens the progress dialog; other services get just the base
        // handling.
        if (task.getServiceName().equals("advice_add")) {
            showProgressDialog("正在处理");
        }
    }

    @Override
    public void callBackAfter(WFNetTask task) {
        super.callBackAfter(task);
        // Closes the dialog opened for the same service in callBackBefore.
        if (task.getServiceName().equals("advice_add")) {
            cancelProgressDialog();
        }
    }

    @Override
    public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
        super.callBackServerSuccess(task, wfResp);
        if (task.getServiceName().equals("advice_add")) {
            showTextDialog("提交成功,感谢您的宝贵意见。");
            // The screen closes 500 ms after the thank-you message appears. Unlike the reply
            // screen, no result code is set.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    finish();
                }
            }, 500);

        }
    }

    @Override
    public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
        super.callBackServerFailed(task, wfResp);
        // A server rejection and a failed request (next method) both show the same message and
        // keep the text, so the user can submit again.
        if (task.getServiceName().equals("advice_add")) {
            showTextDialog("提交失败");
        }
    }

    @Override
    public void callBackFailed(WFNetTask task, int failedType) {
        super.callBackFailed(task, failedType);
        if (task.getServiceName().equals("advice_add")) {
            showTextDialog("提交失败");
        }
    }

}
