/*
 * Walks the after-sales flow for seed order 1: the order list page's link opens a screen offering
 * three kinds, and the chosen kind opens a form with the order's items and a reason picker. The
 * shared apply helper goes through those steps and returns the loaded form. The tests then cover a
 * full return with a reason, text and an album photo, the missing amount row for a repair, the
 * refusal when no item is ticked, and the failure message when the server cannot be reached. The
 * order list is kept in a field so the successful submit can be checked to return to it.
 */
package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.Waits;

/** Return, exchange or repair: order list page → bill_afterservice link → AfterServiceActivity → ReturnBlogActivity. */
@RunWith(RobolectricTestRunner.class)
public class AfterSalesTest {
	/**
	 * Set by apply, so each test reopens a fresh order list before it is read.
	 */
	private WebViewActivity list;

	@After
	public void settle() {
		Waits.settle();
	}

	/** The order list page's after-sales link for the seed order, then 退货 (1), 换货 (2) or 维修 (3). */
	private ReturnBlogActivity apply(int choice, String keytype) {
		list = OrderPages.orderList();
		Intent it = OrderPages.link(list, OrderPages.LINKS + "bill_afterservice?bill_id=1");
		// The link's bill_id query value must arrive as the bill_id extra of the kinds screen.
		assertEquals(AfterServiceActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("1", it.getStringExtra("bill_id"));
		AfterServiceActivity kinds = Robolectric.buildActivity(AfterServiceActivity.class, it).setup().visible().get();
		kinds.findViewById(choice).performClick();
		Intent form = StartActivity600Test.next(kinds);
		// Choosing a kind both starts the form and closes the kinds screen, so only the form
		// remains.
		assertTrue(kinds.isFinishing());
		assertEquals(ReturnBlogActivity.class.getName(), form.getComponent().getClassName());
		assertEquals("1", form.getStringExtra("bill_id"));
		assertEquals(keytype, form.getStringExtra("keytype"));
		ReturnBlogActivity blog = Robolectric.buildActivity(ReturnBlogActivity.class, form).setup().visible().get();
		ListView items = blog.findViewById(R.id.listview);
		// The form counts as loaded once the seed order's two item rows are shown and the reason
		// line no longer shows the 请选择 prompt.
		assertTrue(Waits.until(() -> items.getChildCount() == 2 && !reason(blog).startsWith("请选择")));
		return blog;
	}

	private static String reason(ReturnBlogActivity blog) {
		return ((TextView) blog.findViewById(R.id.tv_reason)).getText().toString();
	}

	@Test
	public void aReturnWithAReasonTextAndAPhotoIsSentAndTheOrderListOpens() {
		OrderPages.Album album = OrderPages.album("DCIM/Camera/broken.jpg");
		ReturnBlogActivity blog = apply(R.id.goods_return, "1");
		assertEquals(View.VISIBLE, blog.findViewById(R.id.layout_jine).getVisibility());
		assertEquals("商品质量问题", reason(blog)); // the first reason is chosen

		ListView items = blog.findViewById(R.id.listview);
		// Ticks the first item; without a ticked item the submit is refused, as the last-but-one
		// test shows.
		items.getChildAt(0).findViewById(R.id.checkbox).performClick();
		blog.findViewById(R.id.ll_reason).performClick();
		AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
		// Item 3 of the reasons dialog is 商品破损, which the next line checks.
		shadowOf(reasons).clickOnItem(3);
		assertEquals("商品破损", reason(blog));

		// a photo from the album, through the system's picker
		blog.findViewById(R.id.img_reply_1).performClick();
		// Item 0 of the photo sheet is the album path, which the ACTION_PICK check below confirms.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = StartActivity600Test.next(blog);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		shadowOf(blog).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(album.uri(0)));
		// The delete button of slot 1 only appears once the picked picture has been taken into
		// that slot.
		assertTrue(Waits.until(() -> blog.findViewById(R.id.delete_1).getVisibility() == View.VISIBLE));

		((EditText) blog.findViewById(R.id.edittext)).setText("收到时外包装已压坏");
		// Clears the application's refresh flag first, so the check after submit proves the submit
		// set it.
		HMSApplication.getInstance().setRefresh(false);
		blog.findViewById(R.id.button).performClick();
		OrderPages.showsText("申请成功,等待客服审核");
		assertTrue(HMSApplication.getInstance().isRefresh());
		OrderPages.reopensTheOrderList(blog, list, Duration.ofSeconds(1));
	}

	@Test
	public void aRepairHasNoAmountRow() {
		ReturnBlogActivity blog = apply(R.id.goods_repair, "3");
		// A return shows the amount row (checked in the first test), while a repair hides it.
		assertEquals(View.GONE, blog.findViewById(R.id.layout_jine).getVisibility());
	}

	@Test
	public void withNoItemTickedNothingIsSent() {
		// An exchange with text but no ticked item.
		ReturnBlogActivity blog = apply(R.id.exchanged, "2");
		((EditText) blog.findViewById(R.id.edittext)).setText("尺码不合适");
		blog.findViewById(R.id.button).performClick();
		OrderPages.showsText("请选择产品!");
		// A refused submit starts no screen and leaves the form open.
		assertNull(shadowOf(blog).getNextStartedActivity());
		assertFalse(blog.isFinishing());
	}

	@Test
	public void aSubmitThatCannotReachTheServerSaysSoInTheTextDialog() {
		ReturnBlogActivity blog = apply(R.id.goods_return, "1");
		((ListView) blog.findViewById(R.id.listview)).getChildAt(1).findViewById(R.id.checkbox).performClick();
		((EditText) blog.findViewById(R.id.edittext)).setText("不想要了");
		// Points the web-service base URL at a local port where nothing answers, so the submit
		// request fails and 提交失败 is shown.
		HMSApplication.getInstance().getSysInitInfo().setSys_web_service("http://127.0.0.1:1/index.php/Webservice/Index/");
		blog.findViewById(R.id.button).performClick();
		OrderPages.showsText("提交失败");
	}
}
