/*
 * Full-screen introduction that pages through the asset images in imgs with a ViewPager and
 * mirrors the current page in a row of radio buttons. The adapter builds each page once, loads its
 * image from assets and shows a clickable text only on the last page. Clicking it runs toMain,
 * which opens the login or main screen depending on whether a user is stored. toMain also records
 * that the introduction was shown, keyed by version name, and closes this activity.
 */
package com.evveria.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.evveria.app.BaseActivity;
import com.evveria.app.HMSUtil;
import com.evveria.app.HmsUserUtil;
import com.evveria.app.R;

import java.io.IOException;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.util.WFSP;
import whb.framework.view.BaseViewHolder;

/**
 * 开屏引导界面activity
 */
public class IntroductionActivity extends BaseActivity{
	@Bind(R.id.radiogroup) RadioGroup radiogroup;
	private ViewPager mViewPager;
    /**
     * The length of this array sets the page count, the number of indicator buttons and the size
     * of the adapter's page cache; with four names there are pages 0 to 3, and only page 3 gets
     * the text that leaves the screen.
     */
    private String imgs[] = new String[]{"introduction_1.png","introduction_2.png","introduction_3.png","introduction_4.png"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_introduction);
		// initpage dereferences mViewPager and radiogroup, so it is called last, after both are
		// set up.
		super.onCreate(savedInstanceState);
		initpage();
	}
	
	IntroductionAdapter adapter;
    private void initpage() {
    	adapter = new IntroductionAdapter();
    	mViewPager.setAdapter(adapter);
    	
    	RadioButton checkbox;
    	RadioGroup.LayoutParams params;
    	// dp_20 holds 6dp in pixels and is used as each indicator's width and height; dp_5 is a
    	// 5dp margin on every side.
    	int dp_20 = HMSUtil.dip2px(this, 6);
        int dp_5 = HMSUtil.dip2px(this, 5);
        // Adds one indicator per image, so child i matches page i, which onPageSelected relies on;
        // child 0 is checked after the loop because the pager starts on page 0.
        for(int i=0;i<imgs.length;i++){
        	checkbox = (RadioButton)getLayoutInflater().inflate(R.layout.checkbox_introduction, null);
        	params = new RadioGroup.LayoutParams(dp_20, dp_20);
        	params.setMargins(dp_5, dp_5, dp_5, dp_5);
        	checkbox.setLayoutParams(params);
        	radiogroup.addView(checkbox);
        }
        ((RadioButton)radiogroup.getChildAt(0)).setChecked(true);
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void findView() {
		mViewPager = (ViewPager)findViewById(R.id.viewpager);
	}

	@Override
	protected void setListener() {
		// Only onPageSelected acts; checking a button inside the RadioGroup unchecks the previous
		// one, so exactly one indicator stays lit.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				((RadioButton)radiogroup.getChildAt(position)).setChecked(true);
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
   
    /**
     * 事件响应：跳转到登录界面或主界面
     */
    private void toMain() {
    	// No stored user leads to the login screen, otherwise the main screen; either way the flag
    	// key is the version name plus introductionShowed, so a different version name shows the
    	// introduction again.
    	Intent it;
    	if(HmsUserUtil.getUser() == null)
    	{
    		it = new Intent(this,LoginActivity.class);
    		startActivity(it);
    	}else{
    		it = new Intent(this,MainActivity.class);
    		startActivity(it);
    	}
        //记录引导动画只显示一次
    	WFSP.set(mContext, HMSUtil.getVersionName(this) + "introductionShowed", "true");
        // Finishing removes the introduction so Back does not return to it.
        finish();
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
    
    @SuppressLint("InflateParams")
	private class IntroductionAdapter extends PagerAdapter{
		/**
		 * Holds one view per position, filled on first request and never cleared, so each page is
		 * inflated and decoded only once.
		 */
		private View[] pages = new View[imgs.length];
		@Override
		public int getCount() {
			return imgs.length;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		/**
		 * Left empty so pages stay in the container and in the pages cache.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Reuses an already attached page; this lookup by position is only correct because
			// destroyItem never removes views.
			View view = pages[position];
	        // A failed asset read only prints the stack trace and leaves that page without an
	        // image.
	        if (view == null) {
	        	view = getLayoutInflater().inflate(R.layout.pageritem_introduction, null);
	        	pages[position] = view;
	    		ViewHolder holder = new ViewHolder(view);
	     		BitmapDrawable d;
				try {
					d = new BitmapDrawable(getAssets().open(imgs[position]));
					holder.imageview.setImageDrawable(d);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The text is visible only at index imgs.length-1 and gone on every other page.
				if(position == imgs.length-1)
					holder.textview.setVisibility(View.VISIBLE);
				else
					holder.textview.setVisibility(View.GONE);
	
		        holder.textview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						  toMain();
					}
				});
		        container.addView(view);
	        }
			return view;
		}
	}

    /**
     * Its imageview and textview fields are the targets of the holder binder, which fills them by
     * id from the page view.
     */
    class ViewHolder extends BaseViewHolder{
    	@Bind(R.id.imageview) ImageView imageview;
        @Bind(R.id.textview) TextView textview;
    	public ViewHolder(View view) {
			super(view);
		}
    }
}
