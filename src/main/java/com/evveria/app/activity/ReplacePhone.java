/*
 * Changes the account's phone number in three server steps: verify the new number, get a code,
 * then save the number with that code. The send button starts client_verify; when it succeeds, the
 * verified number is kept and code_get is requested; when the code arrives, a 60-second countdown
 * thread starts. The submit button saves only after verification has passed and the code is four
 * digits. On a successful save, the new number is written to WFSP and the application user, and
 * the screen closes 1.5 seconds later.
 */
package com.evveria.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.model.User;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;

public class ReplacePhone extends BaseActivity {

    private TextView titleText;// 标题文字
    private ImageButton titleLeft;// 标题左侧按钮(后退)
    private Button titleRight;// 标题右侧按钮
    private EditText usernameEditText;
    private TextView suggest;
    private EditText codeEditText;
    private TextView secondTextView;
    private Button sendButton;
    private Button nextButton;
    private TimeThread timeThread;
    /**
     * The number that passed client_verify, copied from the task params, so editing the input
     * field afterwards does not change the number that gets saved.
     */
    public String username;

    public boolean isCheck;

    private TextView bind_false;

    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_replacephone);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getExras() {
    }

    @Override
    protected void setListener() {
        titleText.setText("修改手机号");
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setVisibility(View.GONE);
        nextButton.setText("修改");
        bind_false.setVisibility(View.GONE);
        sendButton.setOnClickListener(new SendButtonListener());
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String code = codeEditText.getText().toString();
                // isCheck is cleared when the send button is tapped and set only after verification
                // succeeds on the server.
                if (isCheck) {
                    // Accepts exactly four digits: "0123" passes, while "123" and "12345" are
                    // rejected.
                    String mobile = "\\d{4}";
                    if (!code.matches(mobile)) {
                        showTextDialog("请输入正确验证码");
                        return;
                    } else {
                        // Sends the verified username, not the current field text, together with
                        // the typed code.
                        BaseNetService.client_mobile_save(getNetWorker(), username,code);
                    }
                } else {
                    showTextDialog("请先获取验证码");
                }
            }
        });
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        usernameEditText = (EditText) findViewById(R.id.username);
        suggest = (TextView) findViewById(R.id.bind_suggest);
        codeEditText = (EditText) findViewById(R.id.code);
        secondTextView = (TextView) findViewById(R.id.second);
        sendButton = (Button) findViewById(R.id.sendcode);
        nextButton = (Button) findViewById(R.id.submit_sure);
        bind_false = (TextView) findViewById(R.id.bind_false);
    }

    @Override
    public void callBackBefore(WFNetTask netTask) {
        super.callBackBefore(netTask);
        String serviceName = netTask.getServiceName();
        if (serviceName.equals("code_get")) {
            showProgressDialog("正在获取验证码");
        } else if (serviceName.equals("client_mobile_save")) {
            showProgressDialog("正在修改手机号");
        } else if (serviceName.equals("client_verify")) {
            showProgressDialog("正在验证用户名");
        }
    }

    @Override
    public void callBackAfter(WFNetTask netTask) {
        super.callBackAfter(netTask);
        String serviceName = netTask.getServiceName();
        if (serviceName.equals("code_get")) {
            cancelProgressDialog();
        } else if (serviceName.equals("client_mobile_save")) {
            cancelProgressDialog();
        } else if (serviceName.equals("client_verify")) {
            cancelProgressDialog();
        }
    }

    @Override
    public void callBackServerSuccess(WFNetTask netTask, WFResponse netResp) {
        super.callBackServerSuccess(netTask, netResp);
        String serviceName = netTask.getServiceName();
        if ("code_get".equals(serviceName)) {
            // A new countdown thread is made for each code that arrives, and the handler reports
            // to this activity.
            timeThread = new TimeThread(new TimeHandler(this));
            timeThread.start();
        } else if ("client_mobile_save".equals(serviceName)) {
            if (WFFunc.isNull(netResp.getMsg())) {
                showTextDialog("修改成功");
            } else {
                showTextDialog(netResp.getMsg());
            }
            // The new number is read from the task's "mobile" param and copied into both WFSP and
            // the application user, so both keep the same value.
            String mobile = (String) netTask.getParams().get("mobile");
            WFSP.set(mContext,"username",mobile);
            User user = HMSApplication.getInstance().getUser_2();
            user.setUsername(mobile);
            HMSApplication.getInstance().setUser(user);
            // The 1.5-second delay leaves the result dialog on screen before the activity closes.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    timeThread.flag = true;
                    finish();
                }
            }, 1500);
        } else if ("client_verify".equals(serviceName)){
            // Verification passed, so the code request is chained straight away; this is the only
            // place that sets isCheck to true.
            username = (String) netTask.getParams().get("username");
            isCheck = true;
            BaseNetService.code_get(getNetWorker(), username);
        }
    }

    @Override
    public void callBackServerFailed(WFNetTask netTask, WFResponse netResp) {
        super.callBackServerFailed(netTask, netResp);
        String serviceName = netTask.getServiceName();
        if ("code_get".equals(serviceName)) {
            if (!WFFunc.isNull(netResp.getMsg())) {
                showTextDialog(netResp.getMsg());
            }
        } else if ("client_mobile_save".equals(serviceName)) {
            if (!WFFunc.isNull(netResp.getMsg())) {
                showTextDialog(netResp.getMsg());
            } else {
                showTextDialog("修改失败");
            }
        } else if ("client_verify".equals(serviceName)) {
            // A rejected number leaves submit blocked until verification is tried again.
            isCheck = false;
            if (!WFFunc.isNull(netResp.getMsg())) {
                showTextDialog(netResp.getMsg());
            }
        }
    }

    @Override
    public void callBackFailed(WFNetTask netTask, int callBackState) {
        super.callBackFailed(netTask, callBackState);
        String serviceName = netTask.getServiceName();
        // Only code_get and client_mobile_save show a dialog for a failed request; a failed
        // client_verify shows none, and isCheck stays false.
        if ("code_get".equals(serviceName)) {
            showTextDialog("获取验证码失败");
        }
        if ("client_mobile_save".equals(serviceName)) {
            showTextDialog("修改失败");
        }
    }

    private class SendButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
                // isCheck stays false until the number has been verified on the server.
                isCheck = false;
            // 手机号码
            String username = usernameEditText.getText().toString();
            // 判断手机号码是否为空
            if (WFFunc.isNull(username)) {
                showTextDialog("请输入正确手机号");
            } else {
                // An empty number and an invalid number get different messages; only a number that
                // passes HMSUtil.isCellphone reaches the server.
                if (HMSUtil.isCellphone(username)) {
                    BaseNetService.client_verify(getNetWorker(), "1", username);
                } else {
                    showTextDialog("您输入的手机号不正确");
                    return;
                }
            }
        }
    }

    /**
     * Static, holding the activity in a field; it updates the send button and the seconds label
     * from the countdown messages.
     */
    private static class TimeHandler extends Handler {

        ReplacePhone activity;

        public TimeHandler(ReplacePhone qRegisterFindActivity) {
            activity = qRegisterFindActivity;
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // -1 marks the end of the countdown, so the button comes back as "重新发送"; any other
                // value is the number of seconds left, and the button stays hidden meanwhile.
                case -1:
                    activity.sendButton.setText("重新发送");
                    activity.sendButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    activity.sendButton.setVisibility(View.GONE);
                    activity.secondTextView.setText(msg.what + "");
                    break;
            }
        }
    }


    private class TimeThread extends Thread {
        private TimeHandler timeHandler;
        /**
         * 当前秒数
         */
        private int curr;

        /**
         * 取消
         */
        void cancel() {
            curr = 0;
        }

        /**
         * 构造器
         */
        public TimeThread(TimeHandler timeHandler) {
            this.timeHandler = timeHandler;
        }

        /**
         * Read only once, when run starts; setting it while the countdown is running does not stop
         * the loop.
         */
        public boolean flag;

        public void run() {
            if (!flag) {
                // 倒计时60秒
                curr = 60;
                // Sends 60, 59, …, 1 about one second apart, then -1, so the button reappears
                // after about 60 seconds.
                while (curr > 0) {
                    timeHandler.sendEmptyMessage(curr);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    curr--;
                }
                timeHandler.sendEmptyMessage(-1);
            }
        }
    }

    // 取消定时器
    @Override
    protected void onDestroy() {
        if (timeThread != null) {
            // Setting curr to 0 makes the loop end after its current sleep, but the final -1
            // message is still sent.
            timeThread.cancel();
        }
        super.onDestroy();
    }
}
