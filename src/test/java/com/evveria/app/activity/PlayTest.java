/*
 * Follows one product video from the detail page to the player and back again. With the Wi-Fi-only
 * setting on and a mobile network, a tap on the video page only raises a dialog. After the shadow
 * network switches to Wi-Fi, the same tap starts the player. The player prepares against media
 * info registered with ShadowMediaPlayer, so playback time moves only when the main looper idles.
 * The test checks the progress PlayDBHelper holds after a seek and pause, checks that a second
 * player on the same path starts from it, and checks that it reaches 100 when playback ends.
 */
package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import com.evveria.app.R;
import com.evveria.app.Waits;
import com.evveria.app.db.PlayDBHelper;

import whb.framework.util.WFSP;

/** A product's video page: the Wi-Fi-only setting, then the player, its progress kept in hms.db. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	@After
	public void settle() {
		Waits.settle();
	}

	@Test
	public void theVideoPlaysSeeksPausesAndResumesWhereItWasLeft() {
		ProductSteps.start(null, null);
		Context app = RuntimeEnvironment.getApplication();
		// The setting is stored as the string true; together with the mobile network set next, it
		// must block playback.
		WFSP.set(app, "video_onlywifi", "true");
		network(ConnectivityManager.TYPE_MOBILE);
		ProductDetail600Activity page = ProductSteps.open("2");
		View video = ProductDetailTest.pageShowing((ViewPager) page.findViewById(R.id.viewpager), "");
		Waits.tap(video);
		ProductSteps.dialogSays("您设置了仅在Wifi下播放视频！");

		network(ConnectivityManager.TYPE_WIFI);
		Waits.tap(video);
		Intent play = StartActivity600Test.next(page);
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		String path = play.getStringExtra("path");
		// The path has no scheme, so the media info below is registered under the path with http
		// prepended.
		assertTrue(path, path.matches("127\\.0\\.0\\.1:\\d+/video/p2\\.mp4"));
		assertEquals("0", play.getStringExtra("size"));
		// A duration of 100000 ms makes one percent of the seek bar equal one second, so 30
		// seconds of idling give about 30 and a tap at 0.6 gives 60.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://" + path), new ShadowMediaPlayer.MediaInfo(100000, 0));

		ActivityController<PlayActivity> first = Robolectric.buildActivity(PlayActivity.class, play).setup();
		PlayActivity player = prepared(first.get());
		SeekBar bar = player.findViewById(R.id.seekbar);
		advance(30);
		assertTrue("" + bar.getProgress(), bar.getProgress() >= 29 && bar.getProgress() <= 30);
		touch(bar, 0.6f);
		advance(1);
		Waits.tap(player, R.id.iv_pause);
		assertEquals(View.VISIBLE, player.findViewById(R.id.iv_play).getVisibility());
		PlayDBHelper plays = new PlayDBHelper(app);
		// The saved percent is polled because the write can land after the pause. The range 60 to
		// 61 covers the seek to 60 plus the one second advanced before pausing.
		assertTrue(Waits.until(() -> plays.select(path).getPercent() >= 60 && plays.select(path).getPercent() <= 61));
		int saved = plays.select(path).getPercent();
		// The first player is fully torn down before the second is built, so the second can take
		// its start only from the saved percent.
		first.pause().stop().destroy();

		PlayActivity again = prepared(Robolectric.buildActivity(PlayActivity.class, play).setup().get());
		advance(1);
		SeekBar resumed = again.findViewById(R.id.seekbar);
		// After one more second the resumed position may equal the saved percent or be up to two
		// above it.
		assertTrue(saved + " " + resumed.getProgress(), resumed.getProgress() >= saved && resumed.getProgress() <= saved + 2);
		// Forty more seconds run past what is left of the 100-second media, so the player finishes
		// and stores 100.
		advance(40);
		assertTrue(again.isFinishing());
		assertTrue(Waits.until(() -> plays.select(path).getPercent() == 100));
	}

	private static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Replaces the active network with a connected one of the given type, so later taps see
		// that type.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
				true, NetworkInfo.State.CONNECTED));
	}

	/** The player once its media is prepared and playing. */
	private static PlayActivity prepared(PlayActivity player) {
		// The player counts as prepared once its progress view is gone; the title then shows that
		// it is product 2's video.
		assertTrue(Waits.until(() -> player.findViewById(R.id.progress).getVisibility() == View.GONE));
		assertEquals("每日坚果礼盒开箱", StartActivity600Test.text(player, R.id.name));
		return player;
	}

	private static void advance(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** A tap on the seek bar at this share of its length. */
	private static void touch(SeekBar bar, float share) {
		// x is measured inside the padding. With left and right padding of 10 and a width of 220,
		// a share of 0.6 lands at 10 + 0.6 × 200 = 130.
		float x = bar.getPaddingLeft() + share * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
		float y = bar.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point form a tap, and the bar must then jump to that share
		// as a percent.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
		assertEquals(Math.round(share * 100), bar.getProgress());
	}
}
