/*
 * Holder classes built on this get their annotated fields bound to the given row view through
 * ButterKnife in the constructor.
 */
package whb.framework.view;

import android.view.View;

import butterknife.ButterKnife;

public class BaseViewHolder {

	public BaseViewHolder(View view) {
		ButterKnife.bind(this, view);
	}

}
