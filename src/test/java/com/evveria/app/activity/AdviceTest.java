/*
 * Drives the feedback screen opened from the Mine tab's feedback row after a login. The single
 * test checks that a counter tracks the typed length out of 140 and that the send button is
 * enabled only while the field holds text. It then checks that sending shows a thank-you dialog
 * and that the screen closes shortly after.
 */
package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.evveria.app.R;
import com.evveria.app.Waits;

/** 意见反馈 (AdviceActivity from the Mine tab). */
@RunWith(RobolectricTestRunner.class)
public class AdviceTest {

	/**
	 * JUnit runs this after each test, even when an assertion has failed, so the Waits settle step
	 * is never skipped.
	 */
	@After
	public void settle() {
		Waits.settle();
	}

	@Test
	public void feedbackIsCountedSentAndThanked() {
		MainActivity main = StartActivity600Test.mainTabs("13800000001", MineTabTest.PASSWORD).get();
		// The intent the feedback row's click starts is turned into a live screen on the next
		// line.
		Intent it = MineTabTest.open(main, MineTabTest.mineTab(main).findViewById(R.id.ll_feedback));
		AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class, it).setup().visible().get();
		EditText text = (EditText) advice.findViewById(R.id.edittext);
		assertFalse(advice.findViewById(R.id.button).isEnabled());
		// With an empty field the counter reads 0/140 and the button stays disabled.
		assertEquals("0/140", StartActivity600Test.text(advice, R.id.textview));

		text.setText("希望多上新品");
		// The six characters of 希望多上新品 count one each, so the counter reads 6/140.
		assertEquals("6/140", StartActivity600Test.text(advice, R.id.textview));
		assertTrue(advice.findViewById(R.id.button).isEnabled());
		// Clearing the field disables the button again, so enabling depends on the current text
		// and not on any earlier typing.
		text.setText("");
		assertFalse(advice.findViewById(R.id.button).isEnabled());

		text.setText("希望多上新品，谢谢");
		advice.findViewById(R.id.button).performClick();
		Waits.dialog("提交成功,感谢您的宝贵意见。");
		// Moves the main looper's clock on by half a second, so a delayed finish after the dialog
		// can run before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(advice.isFinishing());
	}
}
