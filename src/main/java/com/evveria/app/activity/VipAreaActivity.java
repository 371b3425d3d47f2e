/*
 * Shows a member-area screen with a titled header, a score panel that opens the score detail page,
 * and a grid of benefit cells built from the fixed types array. onCreate sets the layout and calls
 * initPage, which attaches one TypeAdapter to the grid. The adapter reads types for its count and
 * for each cell's label, and picks each cell's icon by that label. Clicks on the header buttons
 * and the score panel reach onViewClick through the bound listeners.
 */
package com.evveria.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evveria.app.BaseActivity;
import com.evveria.app.HmsAdapter;
import com.evveria.app.R;

import whb.framework.view.BaseViewHolder;

// 会员专区
public class VipAreaActivity extends BaseActivity {

    @Bind(R.id.text_title)
	TextView title_text;
	@Bind(R.id.button_title_right)
	ImageView title_right;
    @Bind(R.id.fl_score)
    FrameLayout fl_score;
    @Bind(R.id.button_title_left)
    ImageButton title_left;
    @Bind(R.id.gridview)
    GridView gridview;

	/**
	 * Created on the first initPage call and reused afterwards; null means the grid has no adapter
	 * yet.
	 */
	private TypeAdapter adapter;
	/**
	 * The order here is the grid order, and each entry must also appear in setData's switch to get
	 * an icon.
	 */
	private String[] types = { "生日特权", "购物返利", "免邮券", "邀请福利", "分享返现", "超低价格",
			"专属客服" };

	@SuppressWarnings("incomplete-switch")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_viparea);
		super.onCreate(savedInstanceState);
		initPage();
	}

	private void initPage() {
		// A later call only refreshes the existing adapter instead of attaching a second one.
		if (adapter == null) {
			adapter = new TypeAdapter(this);
			gridview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void setListener() {
		title_text.setText("内购价专区");
		title_right.setImageResource(R.drawable.tab_share_icon);

        gridview.setFocusable(false);
	}

    @OnClick({R.id.button_title_left,R.id.fl_score,R.id.button_title_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.fl_score:{
                Intent intent = new Intent(this,ScoreDetail540Activity.class);
                startActivity(intent);
                break;
            }
            case R.id.button_title_right:
                break;
        }
    }

	// 下边的栏目
	private class TypeAdapter extends HmsAdapter {

		public TypeAdapter(Context mContext) {
			super(mContext);
		}

		@Override
		public int getCount() {
			return types.length;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
            TypeViewHolder holder;
			// Recycles cells: a new cell stores its holder under TAG_VIEWHOLDER and a reused cell
			// reads it back, so the tag key must match in both branches.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.griditem_viptype, null);
                holder = new TypeViewHolder(convertView);
				convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
			} else {
                holder = (TypeViewHolder)convertView.getTag(R.id.TAG_VIEWHOLDER);
			}

			setData(position, convertView, holder);
			return convertView;
		}

		private void setData(int position, View convertView, TypeViewHolder holder) {
			final String type = types[position];
			holder.textview.setText(type);

			int resid = 0;
			// Labels are matched exactly; for position 1 the label is the second types entry,
			// which selects gwfl_icon. A label missing from the switch leaves resid at 0, and the
			// call below then sets no top drawable.
			switch (type) {
			case "购物返利":
				resid = R.drawable.gwfl_icon;
				break;
			case "分享返现":
				resid = R.drawable.fxfx_icon;
				break;
			case "邀请福利":
				resid = R.drawable.yqfl_icon;
				break;
			case "超低价格":
				resid = R.drawable.cdjg_icon;
				break;
			case "免邮券":
				resid = R.drawable.myq_icon;
				break;
			case "生日特权":
				resid = R.drawable.srtq_icon;
				break;
			case "专属客服":
				resid = R.drawable.zskf_icon;
				break;
			}
			holder.textview.setCompoundDrawablesWithIntrinsicBounds(0, resid, 0, 0);

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					System.out.println("ssss");
				}
			});
		};
	}

	class TypeViewHolder extends BaseViewHolder {
        @Bind(R.id.textview)
        TextView textview;

        public TypeViewHolder(View view) {
            super(view);
        }
    }
}
