/*
 * Shows saved search keywords and starts a keyword search from typed text, the keyboard action
 * key, or voice input. Each time the screen resumes, the history is loaded from SearchDBHelper on
 * a background task and shown in the list. A chosen keyword is added to the front of the in-memory
 * list and to the database when it is new, then passed to SearchActivity. Voice input starts the
 * recognition client; the listener opens a dialog, animates a volume image through a
 * self-repeating handler runnable, and writes recognized text into the keyword field. Dismissing
 * that dialog searches with the field's text, isRun decides whether the dialog is shown, and
 * isRecognition keeps the volume loop going.
 */
package com.evveria.app.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.baidu.voicerecognition.android.Candidate;
import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.baidu.voicerecognition.android.VoiceRecognitionClient.VoiceClientStatusChangeListener;
import com.baidu.voicerecognition.android.VoiceRecognitionConfig;
import com.evveria.app.BaseActivity;
import com.evveria.app.HMSConfig;
import com.evveria.app.R;
import com.evveria.app.adapter.SearchHistoryAdapter;
import com.evveria.app.db.SearchDBHelper;

import java.util.ArrayList;
import java.util.List;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;

public class SearchHistoryActivity extends BaseActivity implements OnEditorActionListener {
	private ImageButton titleLeft;
	private ImageView imageview_search;
	private LinearLayout imageview_yuyin;
	private EditText edittext_keywords;
	private ListView listview;
	private View empty_view;// 在列表为空时显示
	private Button btn_sou;
	private String keyword;
	private SearchHistoryAdapter search_adapter;
	private SearchDBHelper helper;
	public ArrayList<String> search_strs;
	/**
	 * Delay in milliseconds between two volume polls by mUpdateVolume.
	 */
	private static final int POWER_UPDATE_INTERVAL = 100;
	/**
	 * list_type is not assigned in this class, so it keeps its default 0, which equals this value
	 * and lets getHistoryList_done build the adapter.
	 */
	private static final int HISTOTY_LIST = 0;
	private int list_type;

	// 语音识别参数
	private boolean isRecognition = false;

	private VoiceRecognitionClient mASREngine;
	private TextView title;
	private ImageView img;
	private MyVoiceRecogListener mListener = new MyVoiceRecogListener();
	private Handler mHandler;
	private boolean isRun = false;
	/**
	 * Replaced by deleteAlart each time recognition starts; title and img point into the current
	 * instance.
	 */
	Dialog dialog;

	/**
	 * Polls the engine's level every 100 ms while isRecognition is true. Removing pending
	 * callbacks before posting keeps a single copy queued. Once the flag turns false, the next run
	 * does nothing and the loop stops.
	 */
	private Runnable mUpdateVolume = new Runnable() {
		@Override
		public void run() {
			if (isRecognition) {
				long vol = mASREngine.getCurrentDBLevelMeter();
				updateDisplay(vol);
				mHandler.removeCallbacks(mUpdateVolume);
				mHandler.postDelayed(mUpdateVolume, POWER_UPDATE_INTERVAL);
			}
		}
	};

	class MyVoiceRecogListener implements VoiceClientStatusChangeListener {

		@Override
		public void onClientStatusChange(int status, Object obj) {
			switch (status) {
			// 语音识别实际开始，这是真正开始识别的时间点，需在界面提示用户说话
			case 0:
				isRecognition = true;
				mHandler.removeCallbacks(mUpdateVolume);
				mHandler.postDelayed(mUpdateVolume, POWER_UPDATE_INTERVAL);
				deleteAlart("请开始说话");
				title.setText("请说话");
				break;
			// 检测到用户说话，直接给用户提示
			case 2:
				title.setText("说话中");
				break;

			// Clearing the flag ends the volume loop. The result is written to the field before
			// dismiss, so the dismiss listener searches with the recognized text.
			case 5:
				isRecognition = false;
				updateRecognitionResult(obj);
				dialog.dismiss();
				break;
			// Updates the field with a result while the dialog stays open.
			case 10:
				updateRecognitionResult(obj);
				break;
			// Only clears the flag, which stops the volume loop; the dialog is left open.
			case 61440:
				isRecognition = false;
				break;
			default:
				break;
			}
		}

		@Override
		public void onError(int errorType, int errorCode) {
			// Dismissing here also fires the dialog's dismiss listener, which searches if the
			// field already holds text.
			isRecognition = false;
			if (dialog != null) {
				dialog.dismiss();
			}
		}

		@Override
		public void onNetworkStatusChange(int status, Object obj) {
		}

	}

	/**
	 * @创建
	 */
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.serchhistory);
		super.onCreate(savedInstanceState);
		// LoadDBTask, started from onResume after onCreate, reads through this helper.
		helper = SearchDBHelper.get(mContext);
		initYuyin();
	}

	// 语音
	private void initYuyin() {
		mASREngine = VoiceRecognitionClient.getInstance(this);
		mASREngine.setTokenApis("YOUR_API_KEY", "YOUR_SECRET_KEY");
		mHandler = new Handler();
	}

	/**
	 * @参数处理
	 */
	protected void getExras() {
	}

	/***
	 * @实例化UI
	 * */
	protected void findView() {
		this.titleLeft = (ImageButton) this.findViewById(R.id.button_title_left);
		this.imageview_search = (ImageView) this.findViewById(R.id.imgview_sousuo);
		this.imageview_yuyin = (LinearLayout) this.findViewById(R.id.lin_yuyin);
		this.edittext_keywords = (EditText) this.findViewById(R.id.et_keyname);
		this.listview = (ListView) this.findViewById(R.id.listView);
		this.btn_sou = (Button) this.findViewById(R.id.button_sou);
		this.empty_view = this.findViewById(R.id.empty_view);
		empty_view.setVisibility(View.GONE);
		btn_sou.setVisibility(View.VISIBLE);
	}

	/**
	 * @监听器
	 */
	protected void setListener() {
		edittext_keywords.setOnEditorActionListener(this);
		titleLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imageview_yuyin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This progress dialog is closed by deleteAlart once the listener reports status
				// 0, or below if starting fails.
				showProgressDialog("正在初始化语音识别");
				VoiceRecognitionConfig config = new VoiceRecognitionConfig();
				config.setProp(HMSConfig.CURRENT_PROP);
				config.setLanguage(HMSConfig.getCurrentLanguage());
				config.enableVoicePower(HMSConfig.SHOW_VOL);
				// 下面发起识别
				if (HMSConfig.PLAY_START_SOUND) {
					config.enableBeginSoundEffect(R.raw.bdspeech_recognition_start);
				}
				if (HMSConfig.PLAY_END_SOUND) {
					config.enableEndSoundEffect(R.raw.bdspeech_speech_end);
				}
				config.setSampleRate(8000);
				// A non-zero return code means recognition did not start.
				int code = mASREngine.startVoiceRecognition(mListener, config);
				if (code != 0) {
					// When no voice dialog is showing, a start failure falls back to a text
					// dialog and closes the progress dialog; otherwise the code is shown in
					// the showing dialog's title.
					if (title != null && dialog != null && dialog.isShowing()) {
						title.setText(getString(R.string.error_start, code));
					} else {
						showTextDialog("操作失败");
						cancelProgressDialog();
					}
				}
			}
		});
		btn_sou.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Text that WFFunc.isNull rejects shows a prompt instead of starting a search.
				keyword = edittext_keywords.getText().toString();
				if (WFFunc.isNull(keyword)) {
					showTextDialog("请输入关键字");
				} else {
					select_search_str(keyword, true);
				}
			}
		});
		// Same handling as the search button.
		imageview_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				keyword = edittext_keywords.getText().toString();
				if (WFFunc.isNull(keyword)) {
					showTextDialog("请输入关键字");
				} else {
					select_search_str(keyword, true);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		// The history is reloaded each time the screen returns to the foreground.
		getHistoryList();
		isRun = true;
		super.onResume();
	}

	/***
	 * @从数据库读取搜索历史
	 * */
	private void getHistoryList() {
		new LoadDBTask().execute();
	}

	/***
	 * @键盘搜索动作处理
	 * */
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the search and go actions are handled. For them, true is returned even when the
		// text is empty, which consumes the key; any other action returns false.
		boolean ret = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO) {
			keyword = v.getText().toString();
			if (WFFunc.isNull(keyword)) {
				ret = true;
			} else {
				mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				select_search_str(keyword, true);
				ret = true;
			}
		}
		return ret;
	}

	// 从数据库读取完毕
	private void getHistoryList_done() {
		// A null result leaves the list untouched. An empty list leaves any earlier adapter in
		// place.
		if (search_strs == null) {
			return;
		}
		if (search_strs.size() == 0) {

		} else {
			if (list_type == HISTOTY_LIST) {
				search_adapter = new SearchHistoryAdapter(this, search_strs);
				search_adapter.setEmptyString("暂无搜索历史");
				listview.setAdapter(search_adapter);
			}
		}
	}

	/***
	 * @根据搜索项进行搜索,增加到数据库
	 * */
	public void select_search_str(String str, boolean addhistory) {
		// Duplicates are found with exact equals. Example: history ["a","b"] and a search for "b"
		// adds nothing; a search for "c" makes the list ["c","a","b"] and stores "c". Navigation
		// happens either way.
		if (addhistory) {
			boolean isexist = false;
			if (search_strs != null && search_strs.size() > 0) {
				for (String hstr : search_strs) {
					if (hstr.equals(str)) {
						isexist = true;
						break;
					}
				}
			}
			if (!isexist) {
				if (search_strs == null) {
					search_strs = new ArrayList<String>();
				}
				search_strs.add(0, str);
				helper.insert(str);
			}
		}
		gotofenleiactivity(str);
	}

	private void gotofenleiactivity(String str) {
		// The keyword and the fixed keytype string are passed as extras for SearchActivity.
		Intent it = new Intent(SearchHistoryActivity.this, SearchActivity.class);
		it.putExtra("keywords", str);
		it.putExtra("keytype", "5");
		SearchHistoryActivity.this.startActivity(it);
	}

	/**
	 * These network callbacks only forward to BaseActivity.
	 */
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
	}

	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
	}

	/**
	 * @服务器返回success
	 */
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
	}

	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
	}

	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
	}

	public void deleteAlart(String id) {
		dialog = new Dialog(this);
		// Closes the progress dialog opened by the voice button.
		cancelProgressDialog();
		// Runs on every dismissal (submit, cancel, status 5, error, or destroy) and searches with
		// the field's text when it is not empty.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				keyword = edittext_keywords.getText().toString();
				if (!WFFunc.isNull(keyword)) {
					select_search_str(keyword, true);
				}
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// When the activity is not running (after finish or onDestroy), the dialog is built but
		// never shown.
		if (isRun) {
			dialog.show();
		}
		Window window = dialog.getWindow();
		// -2 is WRAP_CONTENT for both width and height.
		window.setLayout(-2, -2);
		window.setContentView(R.layout.activity_textview_dialog);
		title = (TextView) window.findViewById(R.id.dialog_title);
		img = (ImageView) window.findViewById(R.id.img);
		Button txladd = (Button) window.findViewById(R.id.bt_sumbit);
		Button bt_cancel = (Button) window.findViewById(R.id.bt_cancel);
		txladd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ends speech input through speakFinish. The dismiss then triggers a search with
				// whatever text is already in the field.
				mASREngine.speakFinish();
				dialog.dismiss();
			}
		});

		bt_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops recognition. The dismiss listener still searches if the field holds text.
				mASREngine.stopVoiceRecognition();
				dialog.dismiss();
			}
		});
	}

	@Override
	public void finish() {
		// Cleared here so that recognition dialogs started after this point are not shown.
		isRun = false;
		super.finish();
	}

	@Override
	protected void onDestroy() {
		isRun = false;
		if (dialog != null) {
			// cancel also dismisses the dialog, so its dismiss listener runs.
			dialog.cancel();
		}
		super.onDestroy();
	}

	private void updateDisplay(long signalEMA) {
		// Maps each pair of levels to one of seven frames. Example: level 5 gives frame 05; level
		// 12 or above, or any negative value, falls to frame 13.
		switch ((int) signalEMA) {
		case 0:
		case 1:
			img.setImageResource(R.drawable.record_animate_01);
			break;
		case 2:
		case 3:
			img.setImageResource(R.drawable.record_animate_03);
			break;
		case 4:
		case 5:
			img.setImageResource(R.drawable.record_animate_05);
			break;
		case 6:
		case 7:
			img.setImageResource(R.drawable.record_animate_07);
			break;
		case 8:
		case 9:
			img.setImageResource(R.drawable.record_animate_09);
			break;
		case 10:
		case 11:
			img.setImageResource(R.drawable.record_animate_11);
			break;
		default:
			img.setImageResource(R.drawable.record_animate_13);
			break;
		}
	}

	private void updateRecognitionResult(Object result) {
		// Handles two result shapes. If the first element is a list, the result is treated as
		// sentences of candidates, and the top word of each is joined: [[A,B],[C]] gives "AC".
		// Otherwise the first element's toString is used. Only the first element's type is
		// checked.
		if (result != null && result instanceof List) {
			List results = (List) result;
			if (results.size() > 0) {
				if (results.get(0) instanceof List) {
					List<List<Candidate>> sentences = (List<List<Candidate>>) result;
					StringBuffer sb = new StringBuffer();
					for (List<Candidate> candidates : sentences) {
						if (candidates != null && candidates.size() > 0) {
							sb.append(candidates.get(0).getWord());
						}
					}
					edittext_keywords.setText(sb.toString());
				} else {
					edittext_keywords.setText(((List) results).get(0).toString());
				}
			}
		}
	}

	/**
	 * 删除数据库的所有数据
	 * 
	 */
	public void Clear_HistoryList() {
		// Clears the database, the in-memory list and the shown list. It relies on search_strs and
		// search_adapter having been set by an earlier load.
		helper.clear();
		search_strs.clear();
		search_adapter.notifyDataSetChanged();
	}

	private class LoadDBTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Assigns the shared field on a worker thread; onPostExecute then reads it on the main
			// thread.
			search_strs = helper.select();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			getHistoryList_done();
		}
	}
}
