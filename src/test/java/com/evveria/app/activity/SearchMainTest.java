/*
 * Exercises keyword search in SearchMainActivity, reached from the home screen's title button with
 * a saved login: the server's hot words, suggestions as the keyword field changes, the search a
 * suggestion starts, and the kept history with its clear button. open checks that an intent
 * targets SearchMainActivity and builds the screen from it. Results screens are built through
 * Browse.results, and StartActivity600Test.next takes each started screen off the caller's queue,
 * so a step only sees what it started itself.
 */
package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.evveria.app.R;
import com.evveria.app.Waits;

/** Keyword search (SearchMainActivity): hot words, suggestions, the history, and the search's result list. */
@RunWith(RobolectricTestRunner.class)
public class SearchMainTest {

	@After
	public void settle() {
		Waits.settle();
	}

	private static SearchMainActivity open(Intent intent) {
		// Fails early if the tapped control started some other screen than search.
		assertEquals(SearchMainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SearchMainActivity.class, intent).setup().visible().get();
	}

	@Test
	public void hotWordsSuggestionsAndHistory() {
		MainActivity home = StartActivity600Test.mainTabs("13800000001", "123456").get();
		// The home tab's right title button is the way into search in every test here.
		home.findViewById(R.id.button_title_right).performClick();
		SearchMainActivity search = open(StartActivity600Test.next(home));

		// the server's hot words
		ListView histories = (ListView) search.findViewById(R.id.listView);
		assertTrue(Waits.until(() -> histories.getAdapter() != null));
		// The hot words live in a grid inside row 0 of the history list; that row is built fresh
		// with getView so the grid can be read.
		GridView hot = (GridView) histories.getAdapter().getView(0, null, histories).findViewById(R.id.gridview);
		// The hot words arrive from the server, so the wait ends when the grid has six.
		assertTrue(Waits.until(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 6));
		List<String> words = new ArrayList<>();
		for (int i = 0; i < hot.getAdapter().getCount(); i++) {
			words.add(StartActivity600Test.text(hot.getAdapter().getView(i, null, hot), R.id.textview));
		}
		// Only the presence of these three words is checked, not their order; the whole list is
		// the failure message.
		assertTrue(words.toString(), words.containsAll(Arrays.asList("饼干", "坚果", "纸尿裤")));

		// typing asks for suggestions; a suggestion searches and is kept
		((EditText) search.findViewById(R.id.et_keyname)).setText("饼干");
		ListView suggest = (ListView) search.findViewById(R.id.listsuggest);
		// The keyword 饼干 gets four suggestions.
		assertTrue(Waits.until(() -> suggest.getAdapter() != null && suggest.getAdapter().getCount() == 4));
		View second = suggest.getAdapter().getView(1, null, suggest);
		assertEquals("蔓越莓饼干", StartActivity600Test.text(second, R.id.textview));
		// The click goes to the text view inside the row, which is where the suggestion starts its
		// search.
		second.findViewById(R.id.textview).performClick();
		Intent result = StartActivity600Test.next(search);
		assertEquals("蔓越莓饼干", result.getStringExtra("keyword"));
		// A search started from a suggestion carries its word as keyword and keytype "5".
		assertEquals("5", result.getStringExtra("keytype"));
		// The results list shows exactly one product, the suggested one.
		assertEquals("[蔓越莓饼干]", Browse.texts(Browse.results(result), R.id.good_name).toString());

		// next time (from the category tab's search box) it shows under 历史搜索
		home.findViewById(R.id.fl_type).performClick();
		// The category tab builds its search box after the tab switch, so the box is waited for.
		assertTrue(Waits.until(() -> home.findViewById(R.id.layout_search) != null));
		home.findViewById(R.id.layout_search).performClick();
		SearchMainActivity again = open(StartActivity600Test.next(home));
		ListView list = (ListView) again.findViewById(R.id.listView);
		assertTrue(Waits.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4)); // hot words, 历史搜索, the word, clear
		assertEquals("历史搜索", StartActivity600Test.text(list.getAdapter().getView(1, null, list), R.id.textview));
		assertEquals("蔓越莓饼干", StartActivity600Test.text(list.getAdapter().getView(2, null, list), R.id.textview));

		// the clear button empties it
		list.getAdapter().getView(3, null, list).findViewById(R.id.clearhistory).performClick();
		// The list shrinks at once, without a wait.
		assertEquals(1, list.getAdapter().getCount()); // the hot words alone
		home.findViewById(R.id.layout_search).performClick();
		// A new search screen also shows only the hot words, so the clearing was kept and not just
		// shown.
		ListView cleared = (ListView) open(StartActivity600Test.next(home)).findViewById(R.id.listView);
		assertTrue(Waits.until(() -> cleared.getAdapter() != null));
		assertEquals(1, cleared.getAdapter().getCount());
	}

	@Test
	public void aSearchWithNoGoodsShowsTheEmptyRow() {
		MainActivity home = StartActivity600Test.mainTabs("13800000001", "123456").get();
		home.findViewById(R.id.button_title_right).performClick();
		SearchMainActivity search = open(StartActivity600Test.next(home));
		((EditText) search.findViewById(R.id.et_keyname)).setText("没有这种东西");
		ListView suggest = (ListView) search.findViewById(R.id.listsuggest);
		assertTrue(Waits.until(() -> suggest.getAdapter() != null));
		// The first suggestion row is the message that there are no suggestions.
		assertTrue(StartActivity600Test.hasText(suggest.getAdapter().getView(0, null, suggest), "没有相关的搜索建议"));

		// button_sou searches the typed word anyway.
		search.findViewById(R.id.button_sou).performClick();
		SearchResultActivity results = Browse.results(StartActivity600Test.next(search));
		ListView list = Browse.shown(results);
		// The adapter is empty, yet getView(0) still gives a row, the one reading 暂无商品.
		assertTrue(Waits.until(() -> list.getAdapter().isEmpty()));
		assertTrue(StartActivity600Test.hasText(list.getAdapter().getView(0, null, list), "暂无商品"));
	}

	@Test
	public void theNextWordsSuggestionsTakeTheEmptyRowsPlace() {
		MainActivity home = StartActivity600Test.mainTabs("13800000001", "123456").get();
		home.findViewById(R.id.button_title_right).performClick();
		SearchMainActivity search = open(StartActivity600Test.next(home));
		EditText word = (EditText) search.findViewById(R.id.et_keyname);
		word.setText("没有这种东西");
		ListView suggest = (ListView) search.findViewById(R.id.listsuggest);
		assertTrue(Waits.until(() -> suggest.getAdapter() != null));
		// The empty row view is kept so it can be offered back to the adapter below.
		View none = suggest.getAdapter().getView(0, null, suggest);

		// the list hands the empty row back for the first suggestion
		word.setText("饼干");
		assertTrue(Waits.until(() -> suggest.getAdapter().getCount() == 4));
		String first = StartActivity600Test.text(suggest.getAdapter().getView(0, null, suggest), R.id.textview);
		// The kept empty row is passed as convertView; the adapter must still produce the first
		// suggestion's text, whether it rebinds that view or builds a new one.
		assertEquals(first, StartActivity600Test.text(suggest.getAdapter().getView(0, none, suggest), R.id.textview));
	}
}
