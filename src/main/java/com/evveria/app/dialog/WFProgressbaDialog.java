/*
 * Wraps an Android dialog that holds a circular progress bar and a text label, both taken from one
 * inflated layout. The constructor builds the dialog, makes it non-cancelable and shows it, so
 * callers only update the label and progress, then close it.
 */
package com.evveria.app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evveria.app.R;
import com.evveria.app.view.CircleProgressBar;

public class WFProgressbaDialog {

	private Dialog mDialog;
	private TextView mTextView;
	private CircleProgressBar mProgress;

	public Dialog getmDialog() {
		return mDialog;
	}

	public void setmDialog(Dialog mDialog) {
		this.mDialog = mDialog;
	}

	public TextView getmTextView() {
		return mTextView;
	}

	public void setmTextView(TextView mTextView) {
		this.mTextView = mTextView;
	}

	@SuppressLint("InflateParams")
	public WFProgressbaDialog(Context context) {
		// Creating an instance already displays the dialog, and back presses do not close it
		// unless setCancelable(true) is called afterwards.
		mDialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_progressbar, null);
		mTextView = (TextView) view.findViewById(R.id.textview);
		mProgress = (CircleProgressBar) view.findViewById(R.id.myProgress);
		setCancelable(false);
		mDialog.setContentView(view);
		mDialog.show();
	}

	public void setProgress(int x) {

		mProgress.setProgress(x, null);
	}

	public void setCancelable(boolean codition) {
		mDialog.setCancelable(codition);
	}

	public void setText(String text) {
		mTextView.setText(text);
	}
	/**
	 * Takes a string resource id instead of literal text.
	 */
	public void setText(int textID) {
		mTextView.setText(textID);
	}

	public void show() {
		// Skips the call while the dialog is already visible, such as right after construction.
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	public void cancelImmediately() {
		mDialog.cancel();
	}

	public void cancel() {
		mDialog.cancel();
	}

	public CircleProgressBar getmProgress() {
		return mProgress;
	}

	public void setmProgress(CircleProgressBar mProgress) {
		this.mProgress = mProgress;
	}

}
