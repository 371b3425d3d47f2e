/*
 * Shows a horizontally scrolling row of category tabs above a ViewPager of NewListFragment pages,
 * along with a cart button that has a count badge. On creation the fragment requests the category
 * list. callBackServerSuccess turns the reply into the types list, adding a leading "all" entry,
 * and then builds one tab TextView and one page per entry in the same order. So index i means the
 * same category in the tab row, in the pager and in types. Tab clicks move the pager, and page
 * changes call selectTab, which marks the tab and scrolls it toward the screen centre. Each
 * onResume asks for the cart count while a user is logged in.
 */
package com.evveria.app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveria.app.BaseFragment;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.activity.LoginActivity;
import com.evveria.app.activity.SearchHistoryActivity;
import com.evveria.app.activity.ShopingCartActivity;
import com.evveria.app.adapter.NewsFragmentPagerAdapter;
import com.evveria.app.model.CartGetCount;
import com.evveria.app.model.SpecialType;
import com.evveria.app.model.User;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;

public class MainListFragment extends BaseFragment {

	/**
	 * Cart badge: hidden whenever the count is missing, unparsable or not positive.
	 */
	private TextView count;// 文本框

	private ViewPager mViewPager;
	LinearLayout mRadioGroup_content;
	private HorizontalScrollView mColumnHorizontalScrollView;

	private LinearLayout layout_leixing;
	private ImageButton button_saomao;
	private CartGetCount cart;
	/**
	 * Kept across rebuilds so initTabColumn marks the tab that was last selected.
	 */
	private int columnSelectIndex = 0;// 当前tab下标
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	private int mScreenWidth = 0;
	/**
	 * Tab order source: index i here matches tab view id i and pager page i.
	 */
	private ArrayList<SpecialType> types = new ArrayList<SpecialType>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_new_list);
		super.onCreate(savedInstanceState);
		// The reply arrives later in callBackServerSuccess under "specialtype_list_all", which
		// builds the tabs and pages.
		getBlogList();
	}

	@Override
	protected void findView() {
		mColumnHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		button_saomao = (ImageButton) findViewById(R.id.button_saomao);
		count = (TextView) findViewById(R.id.count);
		layout_leixing = (LinearLayout) findViewById(R.id.layout_search);

	}

	@Override
	protected void setListener() {
		layout_leixing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						SearchHistoryActivity.class);
				startActivity(intent);
			}
		});
		// Without a logged-in user, the cart button opens login with logtype "gouwuche" instead of
		// the cart.
		button_saomao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				User user1 = HMSApplication.getInstance().getUser_2();
				if (user1 == null) {
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					intent.putExtra("logtype", "gouwuche");
					startActivity(intent);

				} else {
					Intent itgou = new Intent(getActivity(),
							ShopingCartActivity.class);
					startActivity(itgou);
				}
			}
		});
	}

	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {// viewpage的滑动状态
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// The pager is normally already on position here; the call that matters is selectTab,
			// which keeps the tab row in step after a swipe.
			mViewPager.setCurrentItem(position);
			selectTab(position);
		}
	};

	private void getBlogList() {
		BaseNetService.getSpecialType(getNetWorker());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the badge is refreshed after returning from the cart or login
		// screens.
		cartGet();
	}

	/**
	 * 购物车数量
	 */
	public void cartGet() {
		User user = HMSApplication.getInstance().getUser_2();
		if (user != null) {
			BaseNetService.getBuyCount(getNetWorker());
		} else {
			hidCount();
		}
	}

	/**
	 * 购物车数量修改
	 */
	private void initCart() {
		// A null or empty count is stored as "0" so later parsing in setNum starts from a number.
		if (WFFunc.isNull(cart.getBuycount())) {
			cart.setBuycount("0");
			count.setVisibility(View.GONE);
		} else {
			try {
				// Example: "3" shows the badge with "3"; "0" or "-1" hides it; "abc" throws and
				// hides it.
				Integer cartCount = Integer.valueOf(cart.getBuycount());
				if (cartCount > 0) {
					count.setVisibility(View.VISIBLE);
					count.setText("" + cartCount);
				} else {
					count.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				count.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 隐藏购物车数量
	 */
	public void hidCount() {
		count.setVisibility(View.GONE);
	}

	public void setCartCount(String num) {
		count.setText(num);
	}

	/**
	 * 设置数量
	 */
	public void setNum() {
		// The badge is shown before any check, so when cart is null only the visibility changes.
		count.setVisibility(View.VISIBLE);
		if (cart != null) {
			if (WFFunc.isNull(cart.getBuycount())) {
				cart.setBuycount("0");
			} else {
				try {
					Integer cartCount = Integer.valueOf(cart.getBuycount());
					// Example: a stored "2" becomes "3" in both the model and the badge; a parse
					// failure hides the badge and leaves the model as it was.
					cartCount = cartCount + 1;
					if (cartCount > 0) {
						cart.setBuycount("" + cartCount);
						count.setText("" + cartCount);
					} else {
						count.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					count.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		String serviceName = task.getServiceName();
		"specialtype_list_all".equals(serviceName);
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		String serviceName = task.getServiceName();
		"specialtype_list_all".equals(serviceName);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
		String serviceName = task.getServiceName();

		if ("specialtype_list_all".equals(serviceName)) {
			WFResponseList<SpecialType> bResult = (WFResponseList<SpecialType>) wfResp;
			if (bResult == null || bResult.getObjects() == null) {
				return;
			}
			ArrayList<SpecialType> blogs = bResult.getObjects();
			// An empty list leaves the previous types untouched, but the tabs and pages are still
			// rebuilt from them below.
			if (blogs.size() > 0) {
				types.clear();
				types.addAll(blogs);
				SpecialType st = new SpecialType();
				st.setId("all");
				st.setName("全部");
				// Example: three server types give four tabs, with "全部" (id "all") at index 0 and
				// the server types at indices 1 to 3.
				types.add(0, st);
			}
			setChangelView();
		} else if ("cart_buycount_get".equals(serviceName)) {
			cart = (CartGetCount) wfResp;
			initCart();
		} else if ("client_login".equals(serviceName)) {
			WFResponseList<User> response = (WFResponseList<User>) wfResp;
			if (response == null || response.getObjects() == null) {
				return;
			}
			// Only the first returned user is kept as the application's current user.
			User user = response.getObjects().get(0);
			HMSApplication.getInstance().setUser(user);
			String type = (String) task.getParams().get("keytype");

			// The "ist" preference is "yes" only when the login request carried keytype "2"; any
			// other value, including null, stores "no".
			if ("2".equals(type)) {
				WFSP.set(getActivity(), "ist", "yes");
			} else {
				WFSP.set(getActivity(), "ist", "no");
			}
			// The badge is refreshed once the login has been stored.
			BaseNetService.getBuyCount(getNetWorker());
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
		String serviceName = task.getServiceName();
		// Error code 99 triggers auto-login for any service, ahead of the service-specific dialog.
		// A login reply on this worker is handled by the client_login branch of
		// callBackServerSuccess.
		if (99 == wfResp.getError_code()) {
			HMSUtil.autoLogin(getActivity(), netWorker);
		} else if ("specialtype_list_all".equals(serviceName)) {
			if (!WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog(wfResp.getMsg());
			} else {
				showTextDialog("获取数据失败");
			}
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
		String serviceName = task.getServiceName();
		String msg = null;
		if ("specialtype_list_all".equals(serviceName)) {
			msg = "获取数据失败";
			showTextDialog(msg);
		}
	}

	private void setChangelView() {
		initTabColumn();
		initFragment();
	}

	/**
	 * 初始化Column栏目项
	 */
	@SuppressLint("InflateParams")
	private void initTabColumn() {
		// Old tabs are removed first, so a rebuild never duplicates them.
		mRadioGroup_content.removeAllViews();
		int count = types.size();
		mScreenWidth = HMSUtil.getScreenWidth(getActivity());
		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			TextView columnTextView = (TextView) LayoutInflater.from(
					getActivity()).inflate(R.layout.class_text, null);
			// The view id equals the tab index.
			columnTextView.setId(i);
			columnTextView.setText(types.get(i).getName());
			columnTextView.setTextColor(getResources().getColorStateList(
					R.color.selector_text_radiogroup));
			if (columnSelectIndex == i) {
				columnTextView.setSelected(true);

			}
			columnTextView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The clicked tab is found by identity among the children. Its index i becomes
					// the pager page, and onPageSelected then calls selectTab if the page actually
					// changes.
					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
						View localView = mRadioGroup_content.getChildAt(i);
						if (localView != v)
							localView.setSelected(false);
						else {
							localView.setSelected(true);
							mViewPager.setCurrentItem(i);
						}
					}
				}
			});
			mRadioGroup_content.addView(columnTextView, i, params);
		}
	}

	/**
	 * 选择的Column里面的Tab
	 */
	private void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion;
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			// The scroll uses the selected tab, not child i.
			View checkView = mRadioGroup_content.getChildAt(tab_postion);
			int width = checkView.getMeasuredWidth();
			int left = checkView.getLeft();
			// Centres the tab. Example: left 600, width 200, screen 1080 gives 600 + 100 - 540 =
			// 160. A negative result for tabs near the start is clamped to 0 by the scroll view.
			int scrollX = left + width / 2 - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
		}
		// 判断是否选中
		for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
			View checkView = mRadioGroup_content.getChildAt(j);
			boolean ischeck;
			if (j == tab_postion) {
				ischeck = true;
			} else {
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}
	}

	/**
	 * 初始化Fragment
	 */
	private void initFragment() {
		fragments.clear();
		int count = types.size();
		for (int i = 0; i < count; i++) {
			Bundle data = new Bundle();
			// Each page gets its category id under "type", so page 0 receives "all".
			data.putSerializable("type", types.get(i).getId());
			NewListFragment newfragment = new NewListFragment();
			newfragment.setArguments(data);
			fragments.add(newfragment);
		}
		// A new adapter is built on each rebuild and uses the activity's support fragment manager.
		NewsFragmentPagerAdapter mAdapetr = new NewsFragmentPagerAdapter(
				getActivity().getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(mAdapetr);
		// Registered here, so page changes only update the tabs once the first category reply has
		// arrived.
		mViewPager.setOnPageChangeListener(pageListener);
	}
}
