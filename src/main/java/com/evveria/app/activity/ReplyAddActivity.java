/*
 * Runs the review screen for one order: it loads the bill by the id passed in the intent, shows
 * its child items in a list, and posts the collected review data as JSON. Photos for an item are
 * picked from the album or the camera, compressed on a background task, uploaded, and the returned
 * URLs are written into the first free image slot of the item chosen in goPhoto. All network
 * results come back through the callBack methods, which branch on the task's service name. A
 * successful submit closes any open WebViewActivity and reopens it on the order list.
 */
package com.evveria.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSImageWay;
import com.evveria.app.R;
import com.evveria.app.adapter.ReplyAddAdapter;
import com.evveria.app.dialog.WFButtonDialog;
import com.evveria.app.model.Bill;
import com.evveria.app.model.BillChildItem;
import com.evveria.app.model.ImgList;
import com.evveria.app.model.ImgUrl;
import com.evveria.app.model.ReplyAddBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFileUtil;
import whb.framework.util.WFFunc;
import whb.framework.util.WFImageUtil;
import whb.framework.view.WFActivityManager;
import whb.framework.view.WFListView;

/**
 * 描述    ：      评论
 */
public class ReplyAddActivity extends BaseActivity {

    private WFButtonDialog buttonDialog;
    private TextView titleText;
    private ImageButton titleLeft;
    private Button button,titleRight;
    private WFListView listView;
    private HMSImageWay imageWay;
    private String imagePathCamera;

    /**
     * Read from the intent in getExras; it is the only key sent with the bill_get request.
     */
    private String billid;
    /**
     * Null until bill_get succeeds; goPhoto, addImage and refreshData all dereference it, so they
     * depend on that response having arrived.
     */
    private Bill bill;

    private ReplyAddAdapter adapter;
    private ArrayList<ReplyAddBean> content;

    private ArrayList<ImgList> imgs = new ArrayList<ImgList>();
    /**
     * Index of the child item whose photo is being added. It is set in goPhoto and read again only
     * when the upload succeeds, so the image goes to whichever item was chosen last.
     */
    private int position;
    /**
     * Starts the request whose response, in callBackServerSuccess, fills bill and builds the list.
     */
    private void billGet() {
        BaseNetService.bill_get(getNetWorker(),billid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reply_list);
        super.onCreate(savedInstanceState);
        billGet();
        imageWay = new HMSImageWay(mContext, 1, 2);
        if (savedInstanceState != null) {
            // Restores the camera file path after the activity is recreated; camera() falls back
            // to this value when imageWay no longer has a path.
            imagePathCamera = savedInstanceState.getString("imagePathCamera");
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (imageWay != null) {
            // Saves the pending camera file path so that a camera result arriving after recreation
            // can still find the photo.
            outState.putString("imagePathCamera", imageWay.getCameraImage());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void getExras() {
        billid = mIntent.getStringExtra("billid");
    }

    /**
     * Entry point for adding a photo to one item; size is not used here. A slot counts as free
     * only when its URL equals the empty string, so a null slot counts as taken. With all four
     * slots filled it shows a limit message and opens no picker.
     */
    public void goPhoto(int position,int size){
        this.position = position;
        BillChildItem child = (BillChildItem) bill.getChildItems().get(position);
        if (!"".equals(child.getImgurl1())&&!"".equals(child.getImgurl2())&&!"".equals(child.getImgurl3())&&!"".equals(child.getImgurl4())){
            showTextDialog("上传图片不能超过4张");
        }else{
            imageWay.show();
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        listView = (WFListView) findViewById(R.id.listview);
        button = (Button) findViewById(R.id.button);
    }

    /**
     * Builds a fresh adapter over the current bill; it runs only after bill_get returns a bill.
     */
    private void refreshData() {
        adapter = new ReplyAddAdapter(this,bill,mContext,listView);
        listView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        // The submit button stays hidden until the bill has loaded, because its click handler
        // reads from adapter, which does not exist before then.
        button.setVisibility(View.GONE);
        titleText.setText("评价");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button in the title asks for confirmation instead of closing straight
                // away.
                showButtonDialog("亲,确定放弃本次评价吗?");
            }
        });
        titleRight.setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                content = adapter.getContent();
                Gson gson = new Gson();
                // Wraps the adapter's serialized list in an object under the key reply_data, for
                // example {"reply_data":[...]}.
                String json = "{\"reply_data\":"+gson.toJson(content)+"}";
                System.out.println(json);
                BaseNetService.reply_add(getNetWorker(),json);
            }
        });
    }
    @Override
    public void callBackBefore(WFNetTask task) {
        super.callBackBefore(task);
        String serviceName = task.getServiceName();
        // Only the save and upload requests show a progress dialog; bill_get loads without one.
        if (serviceName.equals("reply_add")){
            showProgressDialog("正在保存评论内容");
        }
        else if (serviceName.equals("img_upload")){
            showProgressDialog("正在上传");
        }
        else if ("bill_get".equals(serviceName)){
        }
    }

    @Override
    public void callBackAfter(WFNetTask task) {
        super.callBackAfter(task);
        String serviceName = task.getServiceName();
        if (serviceName.equals("reply_add")){
            // Closes the dialog opened in callBackBefore for the same service name.
            cancelProgressDialog();
        }
        if (serviceName.equals("img_upload")){
            cancelProgressDialog();
        }
        else if ("bill_get".equals(serviceName)){
        }
    }

    @Override
    public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
        super.callBackServerSuccess(task, wfResp);
        String serviceName = task.getServiceName();
        if (serviceName.equals("reply_add")) {
            showTextDialog("添加成功");
            // Two nested 1000 ms delays, so the screen switch happens about two seconds after the
            // success message appears. The refresh flag is set at the first step.
            titleText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HMSApplication.getInstance().setRefresh(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Finishes any WebViewActivity still on the stack before starting a
                            // new one, so only one order-list page remains afterwards.
                            Activity orderListActivity = WFActivityManager.getOneByClass(WebViewActivity.class);
                            if (null != orderListActivity) {
                                orderListActivity.finish();
                            }
                            finish();
                            Intent intent = new Intent(ReplyAddActivity.this, WebViewActivity.class);
                            intent.putExtra("title", "我的订单");
                            intent.putExtra("url", "http://www.mall.example/index.php/websmall/Bill/bill_list?appflag=1");
                            startActivity(intent);
                        }
                    }, 1000);
                }
            }, 1000);

        }
        else if (serviceName.equals("img_upload")){
            // The upload response is cast to ImgUrl. It is stored in imgs together with the
            // current position, then written into the item.
            ImgUrl imgUrl = (ImgUrl) wfResp;
            ImgList img = new ImgList();
            img.setImgs(imgUrl);
            img.setPosition(position);
            imgs.add(img);
            addImage(imgUrl);
        }
        else if ("bill_get".equals(serviceName)){
            WFResponseList<Bill> bResult = (WFResponseList<Bill>) wfResp;
            if (bResult != null) {
                // An empty list is treated the same as a null result; both only show an error and
                // leave the button hidden.
                if (bResult.getObjects().size() > 0) {
                    // Only the first bill in the response is used.
                    bill = bResult.getObjects().get(0);
                    button.setVisibility(View.VISIBLE);
                    refreshData();
                } else {
                    showTextDialog("获取订单信息失败");
                }
            } else {
                showTextDialog("获取订单信息失败");
            }
        }
    }

    /**
     * Fills the first of slots 1 to 3 that equals the empty string, and falls through to slot 4
     * otherwise. For example, with slots 1 and 2 filled, the small and big URLs go into slot 3.
     * Slot 4 is written without a check, relying on goPhoto having found at least one free slot.
     */
    private void addImage(ImgUrl imgUrl) {
        BillChildItem child = (BillChildItem) bill.getChildItems().get(position);
        if ("".equals(child.getImgurl1())){
            child.setImgurl1(imgUrl.getImgurlsmall());
            child.setImgurl1big(imgUrl.getImgurlbig());
        }
        else if ("".equals(child.getImgurl2())){
            child.setImgurl2(imgUrl.getImgurlsmall());
            child.setImgurl2big(imgUrl.getImgurlbig());
        }
        else if ("".equals(child.getImgurl3())){
            child.setImgurl3(imgUrl.getImgurlsmall());
            child.setImgurl3big(imgUrl.getImgurlbig());
        }
        else {
            child.setImgurl4(imgUrl.getImgurlsmall());
            child.setImgurl4big(imgUrl.getImgurlbig());
        }
        // Redraws the list so that the new thumbnail appears.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
        super.callBackServerFailed(task, wfResp);
        String serviceName = task.getServiceName();
        if (serviceName.equals("reply_add")){
            // Prefers the server's message and uses a fixed text when it is null or empty.
            if (!WFFunc.isNull(wfResp.getMsg())) {
                showTextDialog(wfResp.getMsg());
            } else {
                showTextDialog("评论内容保存失败");
            }
        }
        // Starts its own if chain, so reply_add is never checked against the bill_get branch
        // below.
        if (serviceName.equals("img_upload")) {
            if (!WFFunc.isNull(wfResp.getMsg())) {
                showTextDialog(wfResp.getMsg());
            } else {
                showTextDialog("上传失败");
            }
        }
        else if ("bill_get".equals(serviceName)){
            // For bill_get the server message is shown as it is, with no fallback.
            showTextDialog(wfResp.getMsg());
        }
    }

    @Override
    public void callBackFailed(WFNetTask task, int failedType) {
        super.callBackFailed(task, failedType);
        String serviceName = task.getServiceName();
        if (serviceName.equals("reply_add")){
            showTextDialog("评论内容保存失败");
        }
        if (serviceName.equals("img_upload")) {
            showTextDialog("上传失败");
        }
        else if ("bill_get".equals(serviceName)){
            showTextDialog("获取订单失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Cancelled or failed picks are ignored entirely, and super is also called only on
        // success.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 1 is the album result, which carries a content Uri; code 2 is the camera
                // result, which carries no data and reads the saved path.
                case 1:
                    album(data);
                    break;
                case 2:
                    camera();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    //    弹窗
    private void showButtonDialog(String str) {
        // Creates the dialog once and only updates its text on later calls. The listener is set on
        // every call.
        if (buttonDialog == null) {
            buttonDialog = new WFButtonDialog(mContext);
            buttonDialog.setText(str);
            buttonDialog.setLeftButtonText("取消");
            buttonDialog.setRightButtonText("确定");

        } else {
            buttonDialog.setText(str);
        }
        buttonDialog.setButtonListener(new ButtonListener());
        buttonDialog.show();
    }

    private class ButtonListener implements WFButtonDialog.OnButtonListener {

        @Override
        public void onLeftButtonClick(WFButtonDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void onRightButtonClick(WFButtonDialog dialog) {
            // Confirming the dialog discards the review by closing the activity.
            dialog.cancel();
            finish();
        }

    }

    private void camera() {
        // The live path from imageWay wins; the saved path is used only when imageWay returns
        // null, as after recreation.
        String imagepath = imageWay.getCameraImage() != null ? imageWay.getCameraImage() : imagePathCamera;
        new CompressPicTask().execute(imagepath);
    }

    private void album(Intent data) {
        if (data != null) {
            Uri selectedImageUri = data.getData();
            // Queries the DATA column to turn the content Uri into a file path for the compressor.
            String[] proj = {MediaStore.Images.Media.DATA};
            CursorLoader loader = new CursorLoader(mContext);
            loader.setUri(selectedImageUri);
            loader.setProjection(proj);
            loader.registerListener(0,
                    new Loader.OnLoadCompleteListener<Cursor>() {

                        @Override
                        public void onLoadComplete(
                                android.support.v4.content.Loader<Cursor> loader,
                                Cursor cursor) {
                            if (null == cursor) {
                                Toast.makeText(mContext, "抱歉,暂不支持该图片", Toast.LENGTH_LONG).show();
                                return;
                            }
                            int column_index = cursor
                                    .getColumnIndex(MediaStore.Images.Media.DATA);
                            String imagepath = null;
                            // A missing column or an empty cursor leaves imagepath null, which
                            // produces the same unsupported-image toast as a null cursor.
                            if (column_index >= 0 && cursor.moveToFirst()) {
                                imagepath = cursor.getString(column_index);
                            }
                            // The loader is stopped and the cursor closed before compression
                            // starts, so neither stays open while the task runs.
                            loader.stopLoading();
                            cursor.close();
                            if (imagepath == null) {
                                Toast.makeText(mContext, "抱歉,暂不支持该图片", Toast.LENGTH_LONG).show();
                                return;
                            }
                            new CompressPicTask().execute(imagepath);
                        }
                    });
            loader.startLoading();
        }
    }

    /**
     * Compression runs off the main thread. It returns 0 with compressPath set, or 1 when the
     * compressor throws an IOException, and onPostExecute turns that result into an upload or an
     * error message.
     */
    private class CompressPicTask extends AsyncTask<String, Void, Integer> {

        /**
         * Written in doInBackground and read in onPostExecute; it is only meaningful when the
         * result is 0.
         */
        String compressPath;

        @Override
        protected Integer doInBackground(String... params) {
            try {
                String path = params[0];
                String savedir = WFFileUtil.getTempFileDir(mContext);
                // The compressed copy is saved in the temp directory, and its path is what gets
                // uploaded.
                compressPath = WFImageUtil.compressPictureWithSaveDir(path, 500, 600, 100, savedir, mContext);
                return 0;
            } catch (IOException e) {
                return 1;
            }
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog("正在压缩图片");
        }

        @Override
        protected void onPostExecute(Integer result) {
            cancelProgressDialog();
            switch (result) {
                case 0:
                    // Starts img_upload, whose success response goes through callBackServerSuccess
                    // into addImage.
                    BaseNetService.img_upload(getNetWorker(), compressPath, "");
                    break;
                case 1:
                    showTextDialog("图片压缩失败");
                    break;
            }
        }
    }

    /**
     * Picks the app-specific external files directory when external storage is mounted, or
     * internal storage otherwise. It appends temp/ and creates the directory if it is missing,
     * then returns the path with a trailing slash.
     */
    public static final String getTempFileDir(Context context) {
        String pathFile;
        if (isExternalMemoryAvailable()) {
            pathFile = context.getExternalFilesDir(null).getPath() + "/temp/";
        } else {
            pathFile = context.getFilesDir().getPath() + "/temp/";
        }
        File file = new File(pathFile);
        if (!file.exists()) {
            file.mkdirs();
        }
        return pathFile;
    }

    public static final boolean isExternalMemoryAvailable() {
        // True only in the mounted state; states such as read-only or removed count as
        // unavailable.
        return android.os.Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }
}
