/*
 * Identity verification screen. It loads the verification record for the id passed in the
 * launching intent, shows the name, card number and any existing front and back photos, and lets
 * the user replace each photo and submit. A picked photo flows from onActivityResult through album
 * or camera into toSetPath, which previews it and starts CompressPicTask. On success, the task
 * stores the compressed path in the current slot and uploads it, and the upload callback
 * overwrites that slot with the returned URL. isZheng, set when a photo slot is tapped, decides
 * which slot every later step writes to, and network results arrive in the callBack methods keyed
 * by the task's HmsNetTaskList value.
 */
package com.evveria.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSImageWay;
import com.evveria.app.HmsNetTaskList;
import com.evveria.app.R;
import com.evveria.app.model.AuthInfo;
import com.evveria.app.model.ImgUrl;

import java.io.File;
import java.io.IOException;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.util.WFFileUtil;
import whb.framework.util.WFImageUtil;
import whb.framework.view.WFActivityManager;

/**
 * 身份认证页面
 */
public class AuthenticationActivity extends BaseActivity{

    @Bind(R.id.notice)
    TextView notice;
    @Bind(R.id.cardinfo)
    TextView cardinfo;
    @Bind(R.id.confirm)
    TextView confirm;

    @Bind(R.id.idcard_zheng)
    ImageView idcard_zheng;
    @Bind(R.id.idcard_fan)
    ImageView idcard_fan;
    @Bind(R.id.realname)
    TextView realname;

    @Bind(R.id.button_title_left) ImageButton title_left;
    @Bind(R.id.cardno)TextView cardno;
    @Bind(R.id.fl_progressbar) FrameLayout fl_progressbar;
    private String id;
    @Bind(R.id.text_title)
    TextView title_text;
    @Bind(R.id.button_title_right) Button title_right;
    /**
     * The left title button closes the screen. Confirm does nothing until the record has loaded,
     * then requires both slots to be non-empty before saving. That check passes for a local
     * compressed path as well as for an uploaded URL.
     */
    @OnClick({R.id.confirm,R.id.idcard_zheng,R.id.idcard_fan,R.id.button_title_left})void onViewClick(View v){
        switch(v.getId()){
            case R.id.button_title_left:
                finish();
                break;
            case R.id.confirm:
                if(authInfo==null){
                    break;
                }
                if(isNull(pathZheng)){
                    showTextDialog("请上传身份证正面照片");
                    break;
                }
                if(isNull(pathFan)){
                    showTextDialog("请上传身份证反面照片");
                    break;
                }
                toAuthSave();
                break;
            case R.id.idcard_zheng:
                // Picking is offered only after the record has loaded and while its auth type is
                // not "5", the type setData shows as under review.
                if(authInfo!=null&&!"5".equals(authInfo.getAuthtype())){
                    isZheng=true;
                    imageWay.show();
                }
                break;
            case R.id.idcard_fan:
                if(authInfo!=null&&!"5".equals(authInfo.getAuthtype())){
                    isZheng=false;
                    imageWay.show();
                }
                break;
        }
    }
    
    /**
     * Values for the two photo slots, matched to idcard_zheng and idcard_fan: null at first, then
     * the compressed file path, then the uploaded image URL once IMG_UPLOAD succeeds.
     */
    private String pathZheng;
    private String pathFan;
    /**
     * Set on each slot tap and read later by toSetPath, CompressPicTask and the upload callback;
     * tapping the other slot before those finish sends their writes to that slot.
     */
    private boolean isZheng;
    /**
     * Sends the record id with the current slot values; the outcome arrives in the
     * CLIENT_AUTHCODE_IMG_SAVE branches of the callbacks.
     */
    private void toAuthSave(){
        BaseNetService.clientAuthcodeImgSave(getNetWorker(), id, pathZheng, pathFan);
    }
    private AuthInfo authInfo;
    public HMSImageWay imageWay;
    private String imagePathCamera;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_authentication);
        super.onCreate(savedInstanceState);
        // Requests the record as soon as the screen is created; fl_progressbar stays visible until
        // callBackAfter hides it.
        getAuthInfo();
        if (savedInstanceState == null) {
            // Both branches build a fresh picker; only the camera path carries over from saved
            // state.
            imageWay  = new HMSImageWay(mContext, 1, 2);
        } else {
            // The restored camera path goes only into this field. camera() uses it when
            // imageWay.getCameraImage() is empty.
            imagePathCamera = savedInstanceState.getString("imagePathCamera");
            imageWay = new HMSImageWay(mContext, 1, 2);
        }
    }
    @Override
    protected void getExras() {
        id = getIntent().getStringExtra("id");
    }
    /**
     * The reply is handled in the CLIENT_AUTHCODE_IMG branches of the callbacks.
     */
    private void getAuthInfo(){
        BaseNetService.clientAuthcodeImg(getNetWorker(), id);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the picker's camera path so that a camera result delivered after the activity is
        // recreated can still find its file.
        if (imageWay != null) {
            outState.putString("imagePathCamera", imageWay.getCameraImage());
        }
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void setListener() {
        title_text.setText("身份认证");
        title_right.setVisibility(View.GONE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results, such as a cancelled pick, are ignored. Request code 1 is handled as an
        // album pick and 2 as a camera shot, and album errors are only printed.
        if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 1:
                        try {
                            album(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        camera();
                        break;
                    default:
                        break;
                }
        }
    }
    /**
     * Resolves the picked content Uri to a file path through the media DATA column with a
     * CursorLoader. The path reaches toSetPath later from the load listener, so album returns
     * before any slot changes.
     */
    private void album(Intent data) throws Exception {
        if (data == null) {
            return;
        } else {
            final Uri selectedImageUri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            final CursorLoader loader = new CursorLoader(mContext);
            loader.setUri(selectedImageUri);
            loader.setProjection(proj);
            loader.registerListener(0, new Loader.OnLoadCompleteListener<Cursor>() {
                @Override
                public void onLoadComplete(Loader<Cursor> loader, Cursor cursor) {
                    // A null cursor, a missing DATA column or an empty result means no file path
                    // is available, and the user is told the image is unsupported.
                    if (cursor == null) {
                        Toast.makeText(mContext, "抱歉,暂不支持该图片", Toast.LENGTH_LONG).show();
                    } else {
                        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (column_index >= 0 && cursor.moveToFirst()) {
                            String imagepath = cursor.getString(column_index);
                            toSetPath(imagepath);
                        } else {
                            Toast.makeText(mContext, "抱歉,暂不支持该图片", Toast.LENGTH_LONG).show();
                        }
                        // The loader is stopped and the cursor closed only in the non-null branch.
                        loader.stopLoading();
                        cursor.close();
                    }
                }
            });
            loader.startLoading();
        }
    }
    /**
     * Prefers the picker's current camera path and otherwise falls back to the one restored from
     * saved state.
     */
    private void camera() {
        String cameraImage = imageWay.getCameraImage();
        if (!isNull(cameraImage)) {
            imagePathCamera = cameraImage;
        }
        log_e("imagePathCamera=" + imagePathCamera);
        toSetPath(imagePathCamera);
    }
    private void toSetPath(String imagepath){
        new CompressPicTask().execute(imagepath);
        if(isZheng){
            ImageLoader.getInstance().displayImage("file://"+imagepath, idcard_zheng);
        }else{
            ImageLoader.getInstance().displayImage("file://"+imagepath, idcard_fan);
        }
    }
    /**
     * Removes the compressed copies that the two slot paths point to when the screen is destroyed
     * (after an upload they hold its URL instead). Empty paths are skipped.
     */
    private void deleteCompressPics(){
        if(!isNull(pathFan)){
            File file = new File(pathFan);
            if(file!=null){
                file.delete();
            }
        }
        if(!isNull(pathZheng)){
            File file = new File(pathZheng);
            if(file!=null){
                file.delete();
            }
        }
    }
    @Override
    protected void onDestroy() {
        deleteCompressPics();
        super.onDestroy();
    }
    /**
     * Compresses the image into the app's temp directory with the fixed arguments 1000, 640 and
     * 100, returning 0 on success and 1 on IOException.
     */
    private class CompressPicTask extends AsyncTask<String, Void, Integer>{
        /**
         * Written on the background thread and read in onPostExecute, which AsyncTask runs after
         * doInBackground returns.
         */
        String compressPath;
        @Override
        protected Integer doInBackground(String... params) {
            try {
                String path = params[0];
                String savedir = WFFileUtil.getTempFileDir(AuthenticationActivity.this);
                compressPath = WFImageUtil.compressPictureWithSaveDir(path,1000,640, 100, savedir,AuthenticationActivity.this);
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
            // A failed compression leaves the slot path as it was and starts no upload.
            cancelProgressDialog();
            if (result == null || result != 0) {
                showTextDialog("压缩图片失败");
                return;
            }
            if (isZheng) {
                pathZheng = compressPath;
            } else {
                pathFan = compressPath;
            }
            // The upload result comes back in the IMG_UPLOAD branch of callBackServerSuccess,
            // which replaces this path with a URL.
            BaseNetService.img_upload(getNetWorker(),compressPath,"");
        }
    }
    @Override
    public void callBackBefore(WFNetTask netTask) {
        // The record load has no dialog here because the inline fl_progressbar already covers it.
        HmsNetTaskList task = (HmsNetTaskList) netTask.getObject();
        switch (task) {
            case CLIENT_AUTHCODE_IMG_SAVE:
                showProgressDialog("正在保存");
                break;
            case IMG_UPLOAD:
                showProgressDialog("正在上传");
                break;
            default:
                break;
        }
    }
    @Override
    public void callBackAfter(WFNetTask netTask) {
        HmsNetTaskList task = (HmsNetTaskList) netTask.getObject();
        switch (task) {
            // For the record load, this only hides the inline progress bar; its data or error is
            // handled in the success and failure callbacks.
            case CLIENT_AUTHCODE_IMG:
                fl_progressbar.setVisibility(View.GONE);
                break;
            case CLIENT_AUTHCODE_IMG_SAVE:
            case IMG_UPLOAD:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }
    @Override
    public void callBackServerSuccess(WFNetTask netTask, WFResponse response) {
        HmsNetTaskList task = (HmsNetTaskList) netTask.getObject();
        switch (task) {
            case CLIENT_AUTHCODE_IMG:
                String result = response.getInfor();
                // The info string is parsed as JSON into AuthInfo, which also enables the photo
                // and confirm actions in onViewClick.
                authInfo =  new Gson().fromJson(result, AuthInfo.class);
                setData();
                break;
            case CLIENT_AUTHCODE_IMG_SAVE:
                showTextDialog("身份证上传成功，请等待审核");
                // Waits one second so the success dialog can be seen before refreshBill leaves
                // this screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshBill();
                    }
                },1000);
                break;
            case IMG_UPLOAD:
                // Here the response object itself is cast to ImgUrl, unlike the record load, which
                // parses getInfor(). The large image URL goes into whichever slot isZheng names
                // when the response arrives.
                ImgUrl imgUrl = (ImgUrl) response;
                if (isZheng) {
                    pathZheng = imgUrl.getImgurlbig();
                }else{
                    pathFan = imgUrl.getImgurlbig();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Finishes any open WebViewActivity found by WFActivityManager, opens a new one on the order
     * list with title and url extras, then finishes this screen.
     */
    private void refreshBill(){
        Activity activity = WFActivityManager.getOneByClass(WebViewActivity.class);
        if(activity!=null){
            activity.finish();
        }
        Intent intent = new Intent(this,WebViewActivity.class);
        intent.putExtra("title","我的订单");
        intent.putExtra( "url", "http://www.shop.example/index.php/websmall/Bill/bill_list?appflag=1");
        startActivity(intent);
        AuthenticationActivity.this.finish();
    }
    /**
     * Fills name, card number and any existing photo URLs, then sets notice and confirm by
     * authtype. For example, "5" shows the review notice and hides confirm, "6" shows the
     * rejection notice and leaves confirm's visibility as it was, and any other value hides the
     * notice and shows confirm.
     */
    private void setData(){
        realname.setText(authInfo.getRealname());
        cardno.setText(authInfo.getAuthcode());
        cardinfo.setText("上传"+authInfo.getRealname()+"的身份证照片");
        if(!isNull(authInfo.getAuthfront())){
            ImageLoader.getInstance().displayImage(authInfo.getAuthfront(),idcard_zheng);
        }
        if(!isNull(authInfo.getAuthback())){
            ImageLoader.getInstance().displayImage(authInfo.getAuthback(), idcard_fan);
        }
        switch (authInfo.getAuthtype()) {
            case "5":
                notice.setVisibility(View.VISIBLE);
                notice.setText("身份证信息正在审核中，请耐心等待。");
                confirm.setVisibility(View.GONE);
                break;
            case "6":
                notice.setVisibility(View.VISIBLE);
                notice.setText("身份认证未通过，为保证正常发货，请重新认证！");
                break;
            default:
                notice.setVisibility(View.GONE);
                confirm.setVisibility(View.VISIBLE);
                break;
        }
    }
    @Override
    public void callBackServerFailed(WFNetTask netTask, WFResponse response) {
        HmsNetTaskList task = (HmsNetTaskList) netTask.getObject();
        switch (task) {
            case CLIENT_AUTHCODE_IMG:
            case CLIENT_AUTHCODE_IMG_SAVE:
            case IMG_UPLOAD:
                showTextDialog(response.getMsg());
                break;
            default:
                break;
        }
    }
    @Override
    public void callBackFailed(WFNetTask netTask, int error) {
        HmsNetTaskList task = (HmsNetTaskList) netTask.getObject();
        switch (task) {
            case CLIENT_AUTHCODE_IMG:
                showTextDialog("获取身份信息失败");
                break;
            case CLIENT_AUTHCODE_IMG_SAVE:
                showTextDialog("保存失败");
                break;
            case IMG_UPLOAD:
                showTextDialog("上传失败");
                break;
            default:
                break;
        }
    }
}
