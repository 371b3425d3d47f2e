package whb.framework.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import whb.framework.WFConfig;
import whb.framework.util.WFFunc;

/**
 * 列表适配器基类，提供列表为空时显示的提示行。
 */
public abstract class WFAdapter extends BaseAdapter {

	protected Context mContext;

	private String emptyString = WFConfig.HINT_LIST_EMPTY;
	private TextView emptyTextView;

	public WFAdapter() {
	}

	public WFAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public WFAdapter(Fragment fragment) {
		this.mContext = fragment.getActivity();
	}

	/**
	 * 列表为空时显示的view，铺满父控件并居中显示提示文字
	 */
	public View getEmptyView(ViewGroup parent) {
		emptyTextView = new TextView(parent.getContext());
		emptyTextView.setGravity(Gravity.CENTER);
		emptyTextView.setText(emptyString);
		// 父控件尚未布局时高度为0，此时按内容高度显示
		int height = parent.getHeight() > 0 ? parent.getHeight() : AbsListView.LayoutParams.WRAP_CONTENT;
		emptyTextView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		return emptyTextView;
	}

	/**
	 * 设置列表为空时的提示文字
	 */
	public void setEmptyString(String emptyString) {
		this.emptyString = emptyString;
		if (emptyTextView != null) {
			emptyTextView.setText(emptyString);
		}
	}

	protected boolean isNull(String str) {
		return WFFunc.isNull(str);
	}
}
