/*
 * Shows one exchange product: its title, point cost and market price, a square pager of its images
 * with one indicator dot per image, and a confirm button that opens the bill confirmation screen
 * with the product. The product travels in the fragment arguments under "product", so onCreate
 * reads it with either constructor. Tapping a page opens a full-screen image browser, or plays the
 * page's video when it has one and the network check allows it. The adapter, click handler and dot
 * setup all read the shared imgs list, and dot index i matches page position i.
 */
package com.evveria.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.LayoutParams;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseFragment;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.activity.ExchangeConfirmBillActivity;
import com.evveria.app.activity.ImagePagerActivity;
import com.evveria.app.activity.PlayActivity;
import com.evveria.app.imageloader.HmsImageLoader;
import com.evveria.app.model.ExchangeProduct;
import com.evveria.app.model.Img;
import com.evveria.app.view.HMSViewPager;

import java.util.ArrayList;

import whb.framework.util.WFFunc;
import whb.framework.view.BaseViewHolder;

/**
 * Covers deprecated calls below such as Display.getWidth and ViewPager.setOnPageChangeListener.
 */
@SuppressWarnings("deprecation")
public class ExchangeDetailFragment  extends BaseFragment {
	
	@Bind(R.id.score)	TextView					score;
	@Bind(R.id.viewpager)HMSViewPager 				viewpager;
	@Bind(R.id.marketprice)	TextView				marketprice;
	@Bind(R.id.unitscore)TextView					unitscore;
	@Bind(R.id.radiogroup)RadioGroup				radiogroup;
	@Bind(R.id.confirm)	TextView					confirm;
	@Bind(R.id.fl_top)FrameLayout			fl_top;
	@Bind(R.id.good_name)TextView					good_name;
	
	private TopImgsAdapter topAdapter;
	/**
	 * Starts empty so size checks work; setListener replaces it with the product's own list.
	 */
	private ArrayList<Img> imgs;;
	private ExchangeProduct product;
	
	/**
	 * Puts the product in the arguments as well as the field; the "product" key must match the one
	 * onCreate reads.
	 */
	@SuppressLint("ValidFragment") 
	public ExchangeDetailFragment(ExchangeProduct product) {
		imgs = new ArrayList<>();
		this.product = product;
		Bundle args = new Bundle();
		args.putSerializable("product", product);
		setArguments(args);
	}

	/** Used when the system re-creates the page; the product comes back from the arguments. */
	public ExchangeDetailFragment() {
		imgs = new ArrayList<>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Reading from the arguments covers the no-argument constructor, where the product field
		// starts null.
		product = (ExchangeProduct) getArguments().getSerializable("product");
		setContentView(R.layout.fragment_exchangdetail);
        super.onCreate(savedInstanceState);
        initPage();
	}
	
	private void initPage(){
		good_name.setText(product.getTitle());
		score.setText(product.getPoint());
		marketprice.setText("市场价￥"+product.getMarketprice());
		unitscore.setText(product.getPoint());
	}
	
	@Override
	protected void setListener() {
		// imgs now refers to the product's list, which the adapter and click handler read.
		imgs =	product.getImgs();
        WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);    
        // Sizes the top frame screenWidth by screenWidth pixels, e.g. 1080 by 1080 on a
        // 1080-pixel-wide display, so the images show as a square.
        int screenWidth = wm.getDefaultDisplay().getWidth(); 
        LinearLayout.LayoutParams paramsyop = new LinearLayout.LayoutParams(screenWidth,screenWidth);		
        fl_top.setLayoutParams(paramsyop);
        if (viewpager!=null) {
			viewpager.stopNext();
		}
        topAdapter = new TopImgsAdapter();
        topAdapter.notifyDataSetChanged();
        // The adapter is attached only when there is at least one image; with zero images the loop
        // below adds no dots and nothing is checked.
        if(imgs.size()!=0)
        viewpager.setAdapter(topAdapter);
        viewpager.setOnPageChangeListener(new TopAdChangeListenere(radiogroup));
        // Removing old dots first keeps exactly one dot per image if this method runs again.
        radiogroup.removeAllViews();
        // one indicator dot per image
        for (int i =0;i<imgs.size();i++) {
			
			RadioButton rbtn = new RadioButton(getActivity());
			// Each dot is 6 dp square, and dp_5 holds 2 dp used as the margin on every side, so
			// neighbouring dots sit 4 dp apart.
			int dp_6 = HMSUtil.dip2px(getActivity(), 6);
			int dp_5 = HMSUtil.dip2px(getActivity(), 2);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			params.width = dp_6;
			params.height= dp_6;
			params.setMargins(dp_5, dp_5, dp_5, dp_5);
			rbtn.setLayoutParams(params);
			rbtn.setBackgroundResource(R.drawable.radiobutton_productimg);
			radiogroup.addView(rbtn);
		} 
        // Checks dot 0 to match the first page; RadioGroup unchecks the previous button whenever
        // onPageSelected checks another.
        if(imgs != null && imgs.size() != 0){
        	((RadioButton)radiogroup.getChildAt(0)).setChecked(true);
        }
	}

	/**
	 * Passes the whole product to the confirmation screen under "product".
	 */
	@OnClick({R.id.confirm})
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.confirm:
			Intent intent = new Intent(getActivity(),ExchangeConfirmBillActivity.class);
			intent.putExtra("product",product);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Pages come from imgs, and destroyItem removes nothing, so a page view stays in the container
	 * once it is added.
	 */
	private class TopImgsAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return imgs.size();
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so a plain identity check
			// suffices.
			return arg0 == arg1;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Reuses the container's child at this index, which assumes child index equals page
			// position, e.g. pages 0, 1, 2 added in turn sit at children 0, 1, 2.
			View view = container.getChildAt(position);
			if (view == null) {
				view = LayoutInflater.from(getActivity()).inflate(R.layout.pageritem_producttop,null);
				TopImgsHolder tHolder = new TopImgsHolder(view);
				final Img img = imgs.get(position);
				ImageLoader.getInstance().displayImage(img.getImgurlbig(),
						tHolder.imageview, HmsImageLoader.getOptions(R.drawable.morenc));
				// The video overlay shows only when the image has a video URL.
				if(isNull(img.getVideourl())){
					tHolder.fl_video.setVisibility(View.GONE);
				}else{
					tHolder.fl_video.setVisibility(View.VISIBLE);
				}
				view.setTag(img);
				view.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						// Takes the Img from the tag, so each page's listener acts on its own
						// image.
						Img img = (Img) v.getTag();					
						if (isNull(img.getVideourl())) {
							// An image is listed when WFFunc.isNull is false for its getImgurl,
							// and its getImgurlbig is what gets added; the browser starts at the
							// pager's current item.
							ArrayList<String> imgs = new ArrayList<String>();
							for(Img image : ExchangeDetailFragment.this.imgs){
								if(!WFFunc.isNull(image.getImgurl())){
									imgs.add(image.getImgurlbig());
								}
							}
							imageBrower(viewpager.getCurrentItem(), imgs);
						}
						else {
							// When HMSUtil.isNetCanLoad returns false, a dialog says video plays
							// only on Wi-Fi by the user's setting.
							if (!HMSUtil.isNetCanLoad(getActivity())) {
								showTextDialog("您设置了仅在Wifi下播放视频！");
							} else {
								Intent intent = new Intent(getActivity(),
										PlayActivity.class);
								intent.putExtra("path", img.getVideourl());
								intent.putExtra("size", "0");
								intent.putExtra("name", img.getName());
								startActivity(intent);
							}
						}						
					}
				});
				// Added only on first inflation; a reused child is already in the container.
				container.addView(view);
			}
			return view;
		}	
	}
	
	class TopImgsHolder extends BaseViewHolder{

		@Bind(R.id.fl_video)FrameLayout 	fl_video;
		@Bind(R.id.ibtn_video)ImageButton 	ibtn_video;
		@Bind(R.id.imageview)ImageView 		imageview;
		public TopImgsHolder(View view) {
			super(view);
		}
	}
	
	/**
	 * Keeps the dot for the selected page checked; the cast and index rely on one RadioButton per
	 * page.
	 */
	private class TopAdChangeListenere implements ViewPager.OnPageChangeListener {
		RadioGroup radiogroup;
		public TopAdChangeListenere(RadioGroup radiogroup) {
			this.radiogroup = radiogroup;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}
		@Override
		public void onPageSelected(int position) {
			((RadioButton) radiogroup.getChildAt(position)).setChecked(true);
		}
	}
	
	/**
	 * Sends the URL list under "image_urls" and the start index under "image_index".
	 */
	private void imageBrower(int position, ArrayList<String> imgs) {
		Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
		intent.putExtra("image_urls", imgs);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}
}
