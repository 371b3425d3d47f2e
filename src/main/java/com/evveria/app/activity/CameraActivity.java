/*
 * Records a short video with the device camera and hands it back to the calling screen. onCreate
 * opens the camera and its preview. The capture button runs prepareVideoRecorder (unlock the
 * camera, pick a profile, choose an output path, prepare) and starts the recorder. A handler then
 * ticks updateRecordingTime about once a second until the user stops, the MAX_RECORDTIME countdown
 * runs out, or the recorder reports its size cap. stoprecode releases the recorder, relocks the
 * camera, inserts the file into the media store and swaps in the OK and cancel buttons, and
 * showAlert shows a thumbnail.
 */
package com.evveria.app.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.R;
import com.evveria.app.view.CameraPreview;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.util.WFToast;

/**
 * MainHandler is an inner class that holds a reference to the activity; the annotation silences
 * lint's warning about that.
 */
@SuppressLint("HandlerLeak")
public class CameraActivity extends BaseActivity {
    private static final String TAG = "TAG-CameraActivity";

    public final static int MEDIA_TYPE_IMAGE = 1;
    public final static int MEDIA_TYPE_VIDEO = 2;
    /**
     * Message code that MainHandler routes to updateRecordingTime.
     */
    private final static int UPDATE_RECORD_TIME = 5;

    private ContentResolver mContentResolver;
    private MediaRecorder mMediaRecorder;
    private Camera mCamera;
    private CameraPreview mPreview;
    private ImageView mVideoFrame;
    private TextView mRecordingTimeView;
    /**
     * Uptime in milliseconds at recorder start; updateRecordingTime measures elapsed time from it,
     * so wall-clock changes do not affect the countdown.
     */
    private long mRecordingStartTime;
    private boolean isRecording = false;
    private Button captureButton;
    private Button okbutton;
    private Button cancelbutton;
    /**
     * Set by createVideoPath before each recording; registerVideo clears it when the media-store
     * insert fails, which also makes showAlert skip the thumbnail.
     */
    private String mCurrentVideoFilename;
    private Uri mCurrentVideoUri;
    private ContentValues mCurrentVideoValues;
    /**
     * Whole elapsed seconds as text, returned to the caller as the recordTime extra.
     */
    private String recordTime;
    /**
     * Recording limit in seconds: the timer counts down from it and the OK button refuses
     * recordings longer than it.
     */
    private int MAX_RECORDTIME = 8;
    /**
     * Whole elapsed seconds at the last timer tick, checked by the OK button.
     */
    private int ok_second;

    // 获取当前手机的版本号
    final int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * Created with the activity on the main thread, so it uses that thread's looper and timer
     * ticks can touch views directly.
     */
    private final Handler mHandler = new MainHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, otherwise the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window myWindow = this.getWindow();
        myWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_camera);

        // initialized content resolver;
        mContentResolver = this.getContentResolver();

        // May be null when the camera is busy or absent; prepareVideoRecorder then refuses to
        // record, and onResume tries to open it again.
        mCamera = CameraActivity.getCameraInstance();
        mPreview = new CameraPreview(this.mContext, mCamera);
        FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
        preview.addView(mPreview);
        mVideoFrame = (ImageView) findViewById(R.id.video_frame);
        mRecordingTimeView = (TextView) this.findViewById(R.id.timer);

        captureButton = (Button) findViewById(R.id.button_capture);
        okbutton = (Button) findViewById(R.id.button_ok);
        cancelbutton = (Button) findViewById(R.id.button_cancel);

        // OK and cancel stay hidden until stoprecode has produced a recording.
        okbutton.setVisibility(View.INVISIBLE);
        cancelbutton.setVisibility(View.INVISIBLE);

        okbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Compares whole elapsed seconds from the last tick; for example, a stop at 7.9 s
                // leaves 7 and passes, while anything above MAX_RECORDTIME shows the too-long
                // toast.
                if (ok_second <= MAX_RECORDTIME) {
                    doReturnToCaller(true);
                } else {
                    WFToast.showShortToast(mContext, "时间过长,请重新录制");
                }
            }
        });
        cancelbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doReturnToCaller(false);
            }
        });
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button toggles: while recording it stops and shows the thumbnail,
                // otherwise it prepares and starts a new recording.
                if (isRecording) {
                    // stop recording and release camera
                    stoprecode();
                    showAlert();

                } else {
                    if (prepareVideoRecorder()) {
                        // Camera is available and unlocked, MediaRecorder is prepared,
                        // now you can start recording
                        mMediaRecorder.start();

                        // inform the user that recording has started
                        captureButton.setText("停止");
                        isRecording = true;
                        // Start time is taken right after start(), so the first tick sees about 0
                        // ms elapsed and shows the full limit, e.g. "00:08".
                        mRecordingStartTime = SystemClock.uptimeMillis();
                        updateRecordingTime();
                    } else {
                        // prepare didn't work, release the recorder
                        releaseMediaRecorder();
                    }
                }
            }
        });
    }

    @Override
    protected boolean onKeyBack() {
        return false;
    }

    @Override
    protected boolean onKeyMenu() {
        return false;
    }

    /**
     * Moves the screen from recording to review. A stop() that throws is only logged, so the
     * recorder is still released, the camera relocked and the file registered.
     */
    public void stoprecode() {

        // stop recording and release camera
        try {
            mMediaRecorder.stop(); // stop the recording
        } catch (RuntimeException e) {
            Log.d(TAG, "RuntimeException stopping MediaRecorder: " + e.getMessage());
        }
        releaseMediaRecorder(); // release the MediaRecorder object
        mCamera.lock(); // take camera access back from MediaRecorder

        // inform the user that recording has stopped
        captureButton.setText("开始");
        isRecording = false;

        // Runs after the recorder is released, so the size read from the file covers the finished
        // recording.
        registerVideo();
        okbutton.setVisibility(View.VISIBLE);
        cancelbutton.setVisibility(View.VISIBLE);
        captureButton.setVisibility(View.INVISIBLE);
    }

    /**
     * A safe way to get an instance of the Camera object.
     */
    public static Camera getCameraInstance() {
        Camera c = null;
        try {
            // Camera.open() with no argument opens the first back-facing camera and yields null on
            // devices that have none.
            c = Camera.open(); // attempt to get a Camera instance
        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
        }
        return c; // returns null if camera is unavailable
    }

    /**
     * Builds a fresh MediaRecorder for mCamera and returns true once it is prepared. It returns
     * false without creating a recorder when there is no camera, and after releasing the recorder
     * when prepare fails. MediaRecorder throws IllegalStateException on calls made out of order,
     * so the camera and sources must come before the profile, and the output file and preview
     * surface before prepare().
     */
    private boolean prepareVideoRecorder() {

        if (mCamera == null) {
            return false;
        }
        mMediaRecorder = new MediaRecorder();

        // Step 1: Unlock and set camera to MediaRecorder
        try {
            // Preview is stopped before the camera is handed over; a failure here is ignored so
            // recording can still be attempted.
            mCamera.stopPreview();
        } catch (Exception localException) {
        }

        // unlock lets the media server take the camera and must precede setCamera.
        mCamera.unlock();
        mMediaRecorder.setCamera(mCamera);

        // Step 2: Set sources
        // 设置音频的录入源
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        // 设置视频图像的录入源
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        // The profile sets output format and both encoders, so it can only be applied after the
        // audio and video sources.
        set_QUALITY();


        // Step 4: Set output file


        createVideoPath();
        // createVideoPath must run first so mCurrentVideoFilename and its media-store values
        // describe this recording.
        mMediaRecorder.setOutputFile(mCurrentVideoFilename);


        mMediaRecorder.setPreviewDisplay(mPreview.getHolder().getSurface());

        // Caps the file at 5 × 1024 × 1024 = 5,242,880 bytes; reaching it fires the info listener
        // below.
        mMediaRecorder.setMaxFileSize(5 * 1024 * 1024);

        mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {

            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                // At the size cap the recording ends the same way as a manual stop; the null check
                // skips this when the recorder has already been released.
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                    if (mMediaRecorder != null) {
                        stoprecode();
                        showAlert();
                    }
                }

            }
        });

        // Step 6: Prepare configured MediaRecorder
        try {
            mMediaRecorder.prepare();
        } catch (IllegalStateException e) {
            Log.d(TAG, "IllegalStateException preparing MediaRecorder: "
                    + e.getMessage());
            // Releasing here also relocks the camera, and false tells the caller not to call
            // start().
            releaseMediaRecorder();
            return false;
        } catch (IOException e) {
            Log.d(TAG, "IOException preparing MediaRecorder: " + e.getMessage());
            releaseMediaRecorder();
            return false;
        }
        return true;
    }

    /**
     * Picks the first supported profile in the order QVGA, 480p, CIF, QCIF, and falls back to
     * QUALITY_LOW. QVGA is queried only from API 15 and the others only from API 11, the levels
     * where those constants exist; on older devices every flag stays false and LOW is used.
     */
    @TargetApi(15)
    public void set_QUALITY() {
        boolean hasqvga = false;
        boolean has480p = false;
        boolean hasCIF = false;
        boolean hasQCIF = false;
        if (sdkVersion >= 15) {
            hasqvga = CamcorderProfile
                    .hasProfile(CamcorderProfile.QUALITY_QVGA);
        }

        if (sdkVersion >= 11) {
            has480p = CamcorderProfile
                    .hasProfile(CamcorderProfile.QUALITY_480P);
            hasCIF = CamcorderProfile
                    .hasProfile(CamcorderProfile.QUALITY_CIF);
            hasQCIF = CamcorderProfile
                    .hasProfile(CamcorderProfile.QUALITY_QCIF);
        }

        if (hasqvga) {
            // Device supports QVGA resolution.
            Log.d(TAG, "CamcorderProfile.QUALITY_QVGA");
            mMediaRecorder.setProfile(CamcorderProfile
                    .get(CamcorderProfile.QUALITY_QVGA));

        } else if (has480p) {
            // Device can handle 480p.
            Log.d(TAG, "CamcorderProfile.QUALITY_480P");
            mMediaRecorder.setProfile(CamcorderProfile
                    .get(CamcorderProfile.QUALITY_480P));

        } else if (hasCIF) {
            Log.d(TAG, "CamcorderProfile.QUALITY_CIF");
            mMediaRecorder.setProfile(CamcorderProfile
                    .get(CamcorderProfile.QUALITY_CIF));

        } else if (hasQCIF) {
            Log.d(TAG, "CamcorderProfile.QUALITY_QCIF");
            mMediaRecorder.setProfile(CamcorderProfile
                    .get(CamcorderProfile.QUALITY_QCIF));

        } else {
            Log.d(TAG, "CamcorderProfile.QUALITY_LOW");
            mMediaRecorder.setProfile(CamcorderProfile
                    .get(CamcorderProfile.QUALITY_LOW));
        }

    }

    /**
     * Returns the path of a newly created empty temp file ending in .3gp, or null when
     * createTempFile throws.
     */
    public String newFileName() {
        String name = null;
        try {
            File file = File.createTempFile("/mov_", ".3gp");
            name = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Stops an active recording (which also registers it), then releases the recorder before the
     * camera so other apps can open it; onResume reopens it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isRecording) {
            stoprecode();
        }
        releaseMediaRecorder(); // if you are using MediaRecorder, release it
        // first
        releaseCamera(); // release the camera immediately on pause event
    }

    /**
     * Reopens only when mCamera is null, after onPause or a failed open in onCreate, and replaces
     * the preview because the old view belongs to the released camera.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mCamera == null) {
            mCamera = CameraActivity.getCameraInstance();
            if (mCamera != null) {
                FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
                preview.removeView(mPreview);
                mPreview = new CameraPreview(this.mContext, mCamera);
                preview.addView(mPreview);
            }
        }
    }

    /**
     * Relocks mCamera, so it needs the camera still open; onPause calls it before releaseCamera
     * for that reason.
     */
    private void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.reset(); // clear recorder configuration
            mMediaRecorder.release(); // release the recorder object
            mMediaRecorder = null;
            mCamera.lock(); // lock camera for later use
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release(); // release the camera for other applications
            mCamera = null;
        }
    }

    /**
     * Sends UPDATE_RECORD_TIME to the timer; other message codes are only logged.
     */
    private class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_RECORD_TIME: {
                    updateRecordingTime();
                    break;
                }
                default:
                    Log.v(TAG, "Unhandled message: " + msg.what);
                    break;
            }
        }
    }

    /**
     * Updates the countdown text and schedules the next tick on a whole-second boundary; it stops
     * rescheduling once recording has ended or the limit is reached.
     */
    private void updateRecordingTime() {
        if (!isRecording) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        long delta = now - mRecordingStartTime;

        // Delay to the next whole second: delta 2300 ms gives 700 ms, so the following tick lands
        // near 3000 ms.
        long next_update_delay = 1000 - (delta % 1000);
        long seconds = (delta / 1000);

        long minutes = seconds / 60;
        long hours = minutes / 60;
        long remainderMinutes = minutes - (hours * 60);
        ok_second = Integer.valueOf(String.valueOf(seconds));
        // the seconds part counts down the time left until MAX_RECORDTIME
        int remainSec = MAX_RECORDTIME - ok_second;
        String timeStringRemaining = String.valueOf(remainSec);
        if (timeStringRemaining.length() < 2) {
            timeStringRemaining = "0" + timeStringRemaining;
        }
        String minutesString = Long.toString(remainderMinutes);
        if (minutesString.length() < 2) {
            minutesString = "0" + minutesString;
        }
        // Example: delta 2300 ms gives seconds 2, minutes 0 and remainSec 6, so the text is
        // "00:06"; the minutes part counts elapsed minutes, not remaining ones.
        String text = minutesString + ":" + timeStringRemaining;
        // An hours prefix appears only past 60 elapsed minutes.
        if (hours > 0) {
            String hoursString = Long.toString(hours);
            if (hoursString.length() < 2) {
                hoursString = "0" + hoursString;
            }
            text = hoursString + ":" + text;
        }
        recordTime = String.valueOf(seconds);
        // The check is for exactly zero: the tick at 8 s elapsed ends the recording instead of
        // scheduling another tick.
        if (remainSec == 0) {
            mRecordingTimeView.setText("00:" + MAX_RECORDTIME);
            stoprecode();
            showAlert();
        } else {
            mRecordingTimeView.setText(text);
            mHandler.sendEmptyMessageDelayed(UPDATE_RECORD_TIME, next_update_delay);

        }
    }

    /**
     * Formats the time with the pattern in the video_file_name_format string resource; the result
     * is the title and the base of the file name.
     */
    @SuppressLint("SimpleDateFormat")
    private String createName(long dateTaken) {
        Date date = new Date(dateTaken);
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                getString(R.string.video_file_name_format));

        return dateFormat.format(date);
    }

    /**
     * True only when the shared external storage is mounted read-write.
     */
    public static final boolean isExternalMemoryAvailable() {
        return android.os.Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    /**
     * 临时文件目录，不存在时创建
     */
    public static final String getTempFileDir(Context context) {

        String cameraPath = "";
        // Uses the app's external files directory when storage is mounted, otherwise its internal
        // files directory; both paths end in "/temp/".
        if (isExternalMemoryAvailable()) {
            cameraPath = context.getExternalFilesDir(null).getPath()
                    + "/temp/";
        } else {
            cameraPath = context.getFilesDir().getPath()
                    + "/temp/";
        }
        File mfile = new File(cameraPath);
        if (!mfile.exists()) {
            mfile.mkdirs();
        }
        return cameraPath;
    }

    /**
     * Names the next recording from the current time and stores its title, display name, date,
     * MIME type and path in mCurrentVideoValues, which registerVideo inserts after the recording
     * ends.
     */
    private void createVideoPath() {
        long dateTaken = System.currentTimeMillis();
        String title = createName(dateTaken);
        String filename = title + ".mp4";
        String cameraDirPath = getTempFileDir(this);
        String filePath = cameraDirPath + "/" + filename;
        ContentValues values = new ContentValues(7);
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, filename);
        values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATA, filePath);
        mCurrentVideoFilename = filePath;
        Log.v(TAG, "Current camera video filename: " + mCurrentVideoFilename);
        mCurrentVideoValues = values;
    }

    /**
     * Adds the file size and inserts the row into the external video table. On any failure both
     * the URI and the filename are cleared, so showAlert draws nothing and OK returns a null URI.
     */
    private void registerVideo() {

        Uri videoTable = Uri.parse("content://media/external/video/media");
        mCurrentVideoValues
                .put(MediaStore.Video.Media.SIZE, new File(mCurrentVideoFilename).length());
        try {
            mCurrentVideoUri = mContentResolver.insert(videoTable,
                    mCurrentVideoValues);
        } catch (Exception e) {
            // We failed to insert into the database.
            mCurrentVideoUri = null;
            mCurrentVideoFilename = null;
        } finally {
            Log.v(TAG, "Current video URI: " + mCurrentVideoUri);
        }

    }

    /**
     * Shows a mini-size thumbnail of the recorded file and makes the frame visible; with a cleared
     * filename the view is left as it was.
     */
    private void showAlert() {
        Bitmap bitmap = null;
        if (mCurrentVideoFilename != null) {
            bitmap = ThumbnailUtils.createVideoThumbnail(mCurrentVideoFilename,
                    MediaStore.Images.Thumbnails.MINI_KIND);
            mVideoFrame.setImageBitmap(bitmap);
            mVideoFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the result on the inherited mIntent and finishes. RESULT_OK carries the media-store URI
     * as data and the elapsed seconds as recordTime; cancel returns the intent unchanged.
     */
    private void doReturnToCaller(boolean valid) {

        int resultCode;
        if (valid) {
            resultCode = RESULT_OK;
            mIntent.setData(mCurrentVideoUri);
            mIntent.putExtra("recordTime", recordTime);

        } else {

            resultCode = RESULT_CANCELED;
        }
        this.setResult(resultCode, mIntent);
        finish();
    }

    /**
     * This screen sends no network requests, so the setup hooks and network callbacks below have
     * nothing to do.
     */
    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {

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
