/*
 * Collects a payment password and returns it to the calling screen. A TextWatcher on the edit text
 * shows the first n of six indicator images, n being the text length, and hides the rest. Confirm
 * returns the trimmed text as the "paypwd" extra with RESULT_OK only when it has at least six
 * characters. Cancel just closes, and tapping ll_paypwd focuses the field and forces the soft
 * keyboard up. Every close goes through the overridden finish, which plays the bottom_out exit
 * animation.
 */
package com.evveria.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evveria.app.BaseActivity;
import com.evveria.app.R;

import java.util.ArrayList;

public class PayPwdWithScoreActivity extends BaseActivity{
	@Bind(R.id.imageview2)
	 ImageView imageview2;
	@Bind(R.id.edittext)
	 EditText edittext;
	@Bind(R.id.imageview1)
	 ImageView imageview1;
	@Bind(R.id.imageview5)
	 ImageView imageview5;
	@Bind(R.id.imageview6)
	 ImageView imageview6;
	@Bind(R.id.confirm)
	 TextView confirm;
	@Bind(R.id.cancel)
	 TextView cancel;
	@Bind(R.id.imageview3)
	 ImageView imageview3;
	@Bind(R.id.imageview4)
	 ImageView imageview4;
	 /**
	  * Order matters: index i is shown while the text has more than i characters, so this list
	  * must hold imageview1 to imageview6 in that order.
	  */
	 ArrayList<ImageView> imageviews=new ArrayList<ImageView>();
	@OnClick({ R.id.confirm, R.id.cancel,R.id.ll_paypwd })
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.confirm:
			String paypwd=edittext.getText().toString().trim();
			// Shorter input, counted after trimming, leaves the screen open with no feedback; for
			// example " 12345 " trims to 5 characters and is ignored.
			if(paypwd.length()>=6){
			// The launching intent is reused as the result data, so its existing extras go back to
			// the caller along with paypwd.
			Intent intent=getIntent();
			intent.putExtra("paypwd",paypwd);
			setResult(RESULT_OK, intent);
			finish();
			} 
			break;
		case R.id.cancel:
			// There is no setResult on this path, so the caller receives RESULT_CANCELED.
			finish();
			break;
		case R.id.ll_paypwd:
			edittext.requestFocus();
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(edittext, InputMethodManager.SHOW_FORCED);
			break;
		default:
			break;

		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_paypasswordscore);
		super.onCreate(savedInstanceState);
		// initPage runs last because it reads the image views and the edit text, which must
		// already be bound.
		initPage();
	}
	private void initPage(){
		imageviews.add(imageview1);
		imageviews.add(imageview2);
		imageviews.add(imageview3);
		imageviews.add(imageview4);
		imageviews.add(imageview5);
		imageviews.add(imageview6);
		edittext.addTextChangedListener(new PayWatcher());
	}

	private class PayWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
	
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
	
		@Override
		public void afterTextChanged(Editable s) {
			setVisOrNot(s.length());
		}
		
	}
	private void setVisOrNot(int len){
		// Example: with 3 characters imageview1 to imageview3 are visible and 4 to 6 are gone; any
		// length of 6 or more shows all six.
		for(int i=0;i<imageviews.size();i++){
			ImageView imageview = imageviews.get(i);
			if(i<len){
				imageview.setVisibility(View.VISIBLE);
			}else{
				imageview.setVisibility(View.GONE);
			}
		}
	}
	@Override
	public void finish() {
		super.finish();
		// Passing 0 as the enter animation gives the screen underneath no animation, while
		// bottom_out animates this screen away.
		overridePendingTransition(0, R.anim.bottom_out);
	}

}
