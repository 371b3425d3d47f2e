/*
 * Shows one exchange product on two pages of a ViewPager, with a radio group that selects the
 * page. onCreate sets the layout, links the radio group and the pager so each follows the other,
 * then requests the product detail for the "id" intent extra. The tab title stays hidden until the
 * server answers. On success the first product builds a detail fragment and a bottom fragment,
 * which the adapter serves from the shared fragments list. A server error or network failure shows
 * a dialog instead.
 */
package com.evveria.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.evveria.app.BaseFragmentActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HmsNetTaskList;
import com.evveria.app.R;
import com.evveria.app.fragment.ExchangeBottomFragment;
import com.evveria.app.fragment.ExchangeDetailFragment;
import com.evveria.app.model.ExchangeProduct;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;

/**
 * 兑换商品详情界面
 */
public class ExchangeDetailActivity extends BaseFragmentActivity {
	@Bind(R.id.rbtn_web)
	RadioButton rbtn_web;
	@Bind(R.id.viewpager)
	ViewPager viewpager;
	@Bind(R.id.line2)
	View line2;
	@Bind(R.id.ll_title)
	LinearLayout ll_title;
	@Bind(R.id.rbtn_detail)
	RadioButton rbtn_detail;
	@Bind(R.id.topview)
	View topview;
	@Bind(R.id.radiogroup)
	RadioGroup radiogroup;
	@Bind(R.id.fl_progressbar)
	FrameLayout fl_progressbar;
	@Bind(R.id.line1)
	View line1;
	/**
	 * Null until the detail request succeeds; both fragments are built from it.
	 */
	private ExchangeProduct product;
	/**
	 * Backs ExchangeAdapter directly: index 0 is the detail page and index 1 the bottom page,
	 * matching rbtn_detail and rbtn_web.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private ExchangeAdapter adapter;
	/**
	 * Read from the intent extra "id" and passed to the request unchanged, so it is null when the
	 * extra is missing.
	 */
	private String id;
	/**
	 * Only the title's left button is bound here, so closing the screen is the only action.
	 */
	@OnClick({ R.id.button_title_left })
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.button_title_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The layout is set before super.onCreate and initPager runs after it, because initPager
		// uses ll_title, radiogroup and viewpager, which must already be bound.
		setLayoutViews(R.layout.activity_exchangegooddetail);
		super.onCreate(savedInstanceState);
		initPager();
		getProduct();
	}
	
	private void initPager() {
		id = getIntent().getStringExtra("id");
		// The tab title is hidden until the detail request succeeds.
		ll_title.setVisibility(View.GONE);
		// Checking a button moves the pager: rbtn_detail goes to page 0 and rbtn_web to page 1.
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rbtn_detail:
					viewpager.setCurrentItem(0);
					break;
				case R.id.rbtn_web:
					viewpager.setCurrentItem(1);
					break;

				default:
					break;
				}
			}
		});
		// Every position other than 0 counts as the web page. Checking a button here fires the
		// radio listener, which sets the pager to the page it already shows.
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					radiogroup.check(R.id.rbtn_detail);
					line1.setVisibility(View.VISIBLE);
					line2.setVisibility(View.GONE);
					break;

				default:
					radiogroup.check(R.id.rbtn_web);
					line1.setVisibility(View.GONE);
					line2.setVisibility(View.VISIBLE);
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
	/**
	 * The answer comes back through the callBack methods below under GOODS_EXCHANGE_DETAIL.
	 */
	private void getProduct() {
		BaseNetService.goodsExchangeDetail(getNetWorker(), id);
	}

	/**
	 * Each call appends two fragments. The adapter is created and attached on the first call and
	 * only notified of the change after that.
	 */
	private void initPage() {
		fragments.add(new ExchangeDetailFragment(product));
		fragments.add(new ExchangeBottomFragment(product));
		if (adapter == null) {
			adapter = new ExchangeAdapter(getSupportFragmentManager());
			viewpager.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * Reads pages straight from fragments, so getCount is 2 after the first successful load and 0
	 * before it.
	 */
	private class ExchangeAdapter extends FragmentPagerAdapter {

		public ExchangeAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			return fragments.get(index);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	@Override
	public void callBackBefore(WFNetTask task) {

	}

	@Override
	public void callBackAfter(WFNetTask task) {
		// Assumes each task's object is an HmsNetTaskList; no task needs work here after it
		// finishes.
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
		default:
			break;
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
		case GOODS_EXCHANGE_DETAIL:
			// The progress bar is hidden and the title shown before the list is checked, so an
			// empty result leaves a visible title over an empty pager.
			fl_progressbar.setVisibility(View.GONE);
			ll_title.setVisibility(View.VISIBLE);
			// Assumes this task's response is a list of ExchangeProduct.
			WFResponseList<ExchangeProduct> pResult = (WFResponseList<ExchangeProduct>) wfResp;
			ArrayList<ExchangeProduct> products = pResult.getObjects();
			// Only the first product of the response is used. An empty list builds no page.
			if (products.isEmpty())
				break;
			product = products.get(0);
			initPage();
			break;

		default:
			break;
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
		case GOODS_EXCHANGE_DETAIL:
			// The server answered with an error; its own message is shown.
			showTextDialog(wfResp.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
		case GOODS_EXCHANGE_DETAIL:
			// The request itself failed; a fixed message is shown, failedType is not read, and the
			// progress bar stays visible.
			showTextDialog("获取商品想请失败");
			break;
		default:
			break;
		}
	}

}
