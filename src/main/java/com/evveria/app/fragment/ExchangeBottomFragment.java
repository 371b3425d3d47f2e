/*
 * Shows the text-and-picture page of a redeemable product, with its title first and then each of
 * its large images stacked down a vertical list. The product travels in the fragment's arguments
 * under the key "product", so onCreate reads it back whichever constructor built the fragment.
 * setListener then fills the views that findView looked up.
 */
package com.evveria.app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseFragment;
import com.evveria.app.R;
import com.evveria.app.imageloader.HmsImageLoader;
import com.evveria.app.model.ExchangeProduct;
import com.evveria.app.model.Img;

/**
 * 兑换商品详情的图文页（ExchangeDetailActivity 的第二页）：商品名和详情大图依次排下来。
 */
public class ExchangeBottomFragment extends BaseFragment {
	private LinearLayout ll_imgs;
	private TextView good_name;
	private ExchangeProduct product;

	/**
	 * Puts the product into the arguments as well as the field, so it can be read back when the
	 * system re-creates the fragment through the empty constructor.
	 */
	@SuppressLint("ValidFragment")
	public ExchangeBottomFragment(ExchangeProduct product) {
		this.product = product;
		Bundle args = new Bundle();
		args.putSerializable("product", product);
		setArguments(args);
	}

	/** Used when the system re-creates the page; the product comes back from the arguments. */
	public ExchangeBottomFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		product = (ExchangeProduct) getArguments().getSerializable("product");
		setContentView(R.layout.fragment_exchangebottom);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findView() {
		ll_imgs = (LinearLayout) findViewById(R.id.ll_imgs);
		good_name = (TextView) findViewById(R.id.good_name);
	}

	@Override
	protected void setListener() {
		good_name.setText(product.getTitle());
		// Adds one full-width ImageView per image, and adjustViewBounds lets its height follow the
		// picture's aspect ratio. An empty image list leaves only the title on the page.
		for (Img img : product.getImgs()) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setAdjustViewBounds(true);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			ImageLoader.getInstance().displayImage(img.getImgurlbig(), imageView,
					HmsImageLoader.getOptions(R.drawable.moreny));
			ll_imgs.addView(imageView);
		}
	}
}
