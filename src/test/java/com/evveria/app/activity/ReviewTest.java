/*
 * Drives a product review end to end under Robolectric: from the order list's review link into
 * ReplyAdd600Activity, through ImgsSelectActivity for photos, to submitting, then checks what the
 * server stored for the order. Each test must call openForm first, because it sets the list and
 * form fields that rows, row, photos, write, picker and handBack all read. picker taps an item's
 * add tile, builds the picker from the intent the form started and waits for the picker's grid to
 * fill; tick and ticked act on that picker. handBack returns the picker's result to the form and
 * waits for the item's photo grid to grow. Tests that pick photos seed the album first with
 * OrderPages.album.
 */
package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HmsNetWorker;
import com.evveria.app.R;
import com.evveria.app.Waits;
import com.evveria.app.model.Bill;

import whb.framework.net.WFResponseList;

/** Review a received order (order list page → bill_reply link → ReplyAdd600Activity), with photos from ImgsSelectActivity. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
	/**
	 * The order list page that the review link is taken from; the first test checks that the list
	 * is reopened over it after submitting.
	 */
	private WebViewActivity list;
	/**
	 * The review form built by openForm; until openForm has run it is null, so every row helper
	 * depends on that call.
	 */
	private ReplyAdd600Activity form;

	@After
	public void settle() {
		Waits.settle();
	}

	/** The order list page's review link for the seed order: the form with its two items. */
	private void openForm() {
		list = OrderPages.orderList();
		// Follows the list page's bill_reply link for bill_id 1; the screen it starts must be the
		// form, and the id must travel as the string extra billid.
		Intent it = OrderPages.link(list, OrderPages.LINKS + "bill_reply?bill_id=1");
		assertEquals(ReplyAdd600Activity.class.getName(), it.getComponent().getClassName());
		assertEquals("1", it.getStringExtra("billid"));
		// The form is built from that exact intent so it gets the billid extra; its rows appear
		// after setup, hence the wait for both items.
		form = Robolectric.buildActivity(ReplyAdd600Activity.class, it).setup().visible().get();
		assertTrue(Waits.until(() -> rows().getChildCount() == 2));
	}

	private ListView rows() {
		return form.findViewById(R.id.listview);
	}

	private View row(int i) {
		// getChildAt only sees rows that are laid out, so this relies on both rows being on
		// screen, which openForm waits for.
		return rows().getChildAt(i);
	}

	private GridView photos(int i) {
		// Each item's grid holds its chosen photos followed by one add tile, so an item with n
		// photos has n + 1 children.
		return row(i).findViewById(R.id.gridview);
	}

	private void write(int i, String text) {
		EditText e = row(i).findViewById(R.id.edittext);
		e.requestFocus();
		e.setText(text);
	}

	/** Taps the item's add tile: the picker, with the item's free places as its limit. */
	private ImgsSelectActivity picker(int i, int limit) {
		GridView grid = photos(i);
		// The add tile is always the grid's last child, after any photos; tapping its image view
		// is what starts the picker.
		grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.imageview).performClick();
		Intent it = StartActivity600Test.next(form);
		assertEquals(ImgsSelectActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(1, it.getIntExtra("type", 0));
		// Every call here passes 4, the free places of an item that has no photos yet.
		assertEquals(limit, it.getIntExtra("limitcount", 0));
		ImgsSelectActivity picker = Robolectric.buildActivity(ImgsSelectActivity.class, it).setup().visible().get();
		GridView imgs = picker.findViewById(R.id.gridview);
		// The picker fills its grid after setup; waiting until every adapter item has a child view
		// lets tick and ticked index tiles by position.
		assertTrue(Waits.until(() -> imgs.getAdapter() != null && imgs.getChildCount() == imgs.getAdapter().getCount()));
		return picker;
	}

	private static void tick(ImgsSelectActivity picker, int i) {
		GridView imgs = picker.findViewById(R.id.gridview);
		// Taps the whole tile at position i rather than its checkbox; positions count laid-out
		// children, so the grid must already be filled (see picker).
		Waits.tap(imgs.getChildAt(i));
	}

	private static boolean ticked(ImgsSelectActivity picker, int i) {
		GridView imgs = picker.findViewById(R.id.gridview);
		return ((CheckBox) imgs.getChildAt(i).findViewById(R.id.checkbox)).isChecked();
	}

	/** The picker's result goes back to the form, which compresses and uploads the photos one by one. */
	private void handBack(ImgsSelectActivity picker, int item, int photos) {
		// The picker must already have finished itself, after the camera or the confirm button,
		// before its result can be handed on.
		assertTrue(picker.isFinishing());
		// giveBack waits for the finish, then gives the form the picker's result code and intent
		// as the answer to the picker's own intent.
		StartActivity600Test.giveBack(form, picker.getIntent(), picker);
		// The form compresses and uploads before showing the photos, so this waits; for example
		// one photo gives two children, the photo and the add tile.
		assertTrue(Waits.until(() -> photos(item).getChildCount() == photos + 1));
	}

	@Test
	public void aReviewWithStarsTextAndPhotosIsSavedAndTheOrderListOpens() {
		OrderPages.album("DCIM/Camera/a.jpg");
		openForm();
		// Both items start at the default rating, whose label reads 好评!.
		assertEquals("好评!", ((TextView) row(0).findViewById(R.id.starlevel)).getText().toString());
		assertEquals("好评!", ((TextView) row(1).findViewById(R.id.starlevel)).getText().toString());

		// item 1: a photo from the camera
		ImgsSelectActivity camera = picker(0, 4);
		camera.findViewById(R.id.fl_camera).performClick();
		// Tapping the camera tile must lead to an image-capture intent.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, OrderPages.photoApp(camera, null).getAction());
		handBack(camera, 0, 1);

		// item 2: three stars and a photo from the album
		row(1).findViewById(R.id.star3).performClick();
		// The label is waited for, because the rating change is not assumed to show at once.
		assertTrue(Waits.until(() -> "中评!".equals(((TextView) row(1).findViewById(R.id.starlevel)).getText().toString())));
		ImgsSelectActivity albumPicker = picker(1, 4);
		tick(albumPicker, 0);
		// title_right confirms the ticked pictures and finishes the picker.
		albumPicker.findViewById(R.id.title_right).performClick();
		handBack(albumPicker, 1, 1);

		write(0, "饼干很好吃");
		write(1, "坚果还行");
		// Both items now have text, so the submit passes the check that
		// anItemWithoutTextStopsTheSubmit exercises.
		form.findViewById(R.id.button).performClick();
		OrderPages.showsText("评论成功");
		// After the success message, the order list must come back within two seconds.
		OrderPages.reopensTheOrderList(form, list, Duration.ofSeconds(2));

		// the server marked the order and its items reviewed (好评 10, 中评 5)
		HmsNetWorker worker = new HmsNetWorker(HMSApplication.getInstance());
		// A separate worker reads bill 1 straight from the server, so the check covers what was
		// stored rather than what the screen shows; the recorder listens before the call so its
		// reply is caught.
		Waits.Recorder recorder = Waits.listen(worker);
		BaseNetService.bill_get(worker, "1");
		Bill bill = ((WFResponseList<Bill>) recorder.reply()).getObjects().get(0);
		// The order itself is flagged reviewed with replyflag "1".
		assertEquals("1", bill.getReplyflag());
		assertEquals("10", bill.getChildItems().get(0).getReplytype());
		assertEquals("5", bill.getChildItems().get(1).getReplytype());
	}

	@Test
	public void photosArePickedByFolderAndShownAsThumbnails() {
		// Three pictures in DCIM/Camera and one in Pictures/Shop, which makes two folders.
		OrderPages.album("DCIM/Camera/c1.jpg", "DCIM/Camera/c2.jpg", "DCIM/Camera/c3.jpg", "Pictures/Shop/s1.png");
		openForm();
		ImgsSelectActivity picker = picker(0, 4);
		GridView imgs = picker.findViewById(R.id.gridview);
		assertEquals(3, imgs.getAdapter().getCount()); // the folder with the most pictures first

		// the folder popup: each folder with its count; choosing one shows its pictures
		TextView title = picker.findViewById(R.id.title_text);
		title.performClick();
		// The title tap shows the folder popup, taken as the latest popup the application has
		// shown.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView dirs = pop.getContentView().findViewById(R.id.listview);
		assertEquals(2, dirs.getAdapter().getCount());
		// Row 1 is the Shop folder, built as a fresh view; its count label reads 1张 for its single
		// picture.
		View shop = dirs.getAdapter().getView(1, null, dirs);
		assertEquals("1张", ((TextView) shop.findViewById(R.id.dircount)).getText().toString());
		shop.performClick();
		// Choosing a folder closes the popup, puts the folder name in the title and reloads the
		// grid with that folder's pictures.
		assertFalse(pop.isShowing());
		assertEquals("Shop", title.getText().toString());
		assertTrue(Waits.until(() -> imgs.getAdapter().getCount() == 1));
		title.performClick();
		// Row 0, the Camera folder, brings the three Camera pictures back.
		dirs.getAdapter().getView(0, null, dirs).performClick();
		assertTrue(Waits.until(() -> imgs.getChildCount() == 3));

		tick(picker, 0);
		tick(picker, 2);
		// Only tiles 0 and 2 are ticked; the middle one stays clear.
		assertTrue(ticked(picker, 0) && !ticked(picker, 1) && ticked(picker, 2));
		picker.findViewById(R.id.title_right).performClick();
		// The picker's result carries the chosen file paths as the string list extra imgs, one per
		// ticked tile.
		ArrayList<String> paths = shadowOf(picker).getResultIntent().getStringArrayListExtra("imgs");
		assertEquals(2, paths.size());
		assertTrue(paths.get(0), paths.get(0).contains("/DCIM/Camera/c") && paths.get(1).contains("/DCIM/Camera/c"));
		handBack(picker, 0, 2);

		// a thumbnail opens the pictures, as the server serves them back
		photos(0).getChildAt(0).findViewById(R.id.imageview).performClick();
		Intent pager = StartActivity600Test.next(form);
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		ArrayList<String> urls = pager.getStringArrayListExtra("image_urls");
		assertEquals(2, urls.size());
		assertTrue(urls.get(0), urls.get(0).contains("/upload/"));
	}

	@Test
	public void overThePhotoLimitThePickerSaysSo() {
		// Five pictures, one more than the item's limit of 4.
		OrderPages.album("DCIM/Camera/1.jpg", "DCIM/Camera/2.jpg", "DCIM/Camera/3.jpg", "DCIM/Camera/4.jpg",
				"DCIM/Camera/5.jpg");
		openForm();
		ImgsSelectActivity picker = picker(0, 4);
		for (int i = 0; i < 5; i++)
			tick(picker, i);
		// The fifth tick is refused with a toast, and only the first four tiles stay ticked.
		assertEquals("最多只能选择4张", ShadowToast.getTextOfLatestToast());
		assertFalse(ticked(picker, 4));
		assertEquals(Arrays.asList(true, true, true, true),
				Arrays.asList(ticked(picker, 0), ticked(picker, 1), ticked(picker, 2), ticked(picker, 3)));
	}

	@Test
	public void anItemWithoutTextStopsTheSubmit() {
		// No album is seeded and no photo is picked; only the text check is under test.
		openForm();
		// Only the first item gets text; the second is left empty.
		write(0, "饼干很好吃");
		form.findViewById(R.id.button).performClick();
		// The submit stops at the message: nothing is started and the form stays open.
		OrderPages.showsText("有商品未填写评论");
		assertTrue(shadowOf(form).getNextStartedActivity() == null);
		assertFalse(form.isFinishing());
	}
}
