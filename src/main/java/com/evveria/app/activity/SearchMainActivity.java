/*
 * Runs the search entry screen: a text box, a history list topped by a hot-word grid, and a
 * suggestion list that replaces the history while the box holds text. Hot words are requested in
 * onCreate and suggestions on each text change. Both arrive through the server callbacks, which
 * split a comma-joined word string into hotWords or suggestWords. History is read from
 * SearchDBHelper on a background task at each resume and extended when a new keyword is searched.
 * Every search path ends in toSearch, which opens the result screen and finishes this one.
 */
package com.evveria.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HmsAdapter;
import com.evveria.app.HmsNetTaskList;
import com.evveria.app.R;
import com.evveria.app.db.SearchDBHelper;
import com.evveria.app.model.HotSearch;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.view.BaseViewHolder;
import whb.framework.view.WFActivityManager;

@SuppressLint({"InflateParams", "ViewTag"})
public class SearchMainActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.listsuggest) ListView listsuggest;
	@Bind(R.id.button_title_left) ImageButton title_left;
	@Bind(R.id.button_sou) TextView button_sou;
	@Bind(R.id.et_keyname) EditText et_keyname;
	@Bind(R.id.listView) ListView listview;
	@Bind(R.id.layout_leixing) LinearLayout layout_leixing;
	
	View hotSearch;
	View clearSearch;
	// Shared by toSearch, the adapters and LoadDBTask, which replaces the whole list from its
	// background thread. The adapters read the field on each call, so a replaced list shows after
	// notifyDataSetChanged.
	public ArrayList<String> searchHistories = new ArrayList<String>();
	private SearchHistoryAdapter searchAdapter;
	private SuggestAdapter suggestAdapter;
	
	// Both lists are cleared and refilled in place by the server callbacks, so the adapters
	// reading them see new contents on the next notify.
	private ArrayList<String> hotWords = new ArrayList<String>();
	private ArrayList<String> suggestWords = new ArrayList<String>();
	// Current text of the search box, set from the intent extra, the text watcher, the editor
	// action or the search button.
	private String keyword;

	@OnClick({ R.id.button_title_left, R.id.button_sou  })
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.button_title_left:// 返回
			this.finish();
			break;
		case R.id.button_sou:// 跳到搜索页请求数据
			keyword = et_keyname.getText().toString();
			// An empty box shows a prompt dialog and stops there instead of searching.
			if(WFFunc.isNull(keyword))
			{
				showTextDialog("请输入关键字");
				break;
			}
			toSearch(keyword,true);
			break;
		default:
			break;
		}
	}
	
	// With addhistory true, keyword is recorded only if it is not already in searchHistories. With
	// history [a, b], searching b keeps [a, b], while c gives [c, a, b] and one database insert.
	// Existing entries keep their place.
	public void toSearch(String keyword,boolean addhistory)
	{
		if(addhistory)
		{
			boolean hadhistory = false;
			if(searchHistories!=null && searchHistories.size()>0)
			{
				for(String hstr:searchHistories)
				{
					if(hstr.equals(keyword))
					{
						hadhistory = true;
						break;
					}
				}
			}
			if(!hadhistory)
			{
				if(searchHistories==null)
					searchHistories = new ArrayList<String>();
				searchHistories.add(0, keyword);
				helper.insert(keyword);
			}
		}
		goSearchResult(keyword);
	}
	
	private void goSearchResult(String keyword)
	{
		Intent intent = new Intent(this, SearchResultActivity.class);
		intent.putExtra("keyword", keyword);
		intent.putExtra("keytype","5");
		// The existing result screen is looked up before startActivity, so the instance found is
		// the old one. It is closed after the new one starts, and this screen finishes too.
		// keytype is always sent as "5".
		Activity oldactivity = WFActivityManager.getOneByClass(SearchResultActivity.class);
		startActivity(intent);
		if(oldactivity!=null)
		{
			oldactivity.finish();
			overridePendingTransition(R.anim.flush_in, 0);
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_searchmain);
		super.onCreate(savedInstanceState);
		// The hot-word request only needs the net worker, so it can go before helper is set.
		// helper is first used by the history load in onResume, which runs after onCreate.
		getHotSearch();
		helper = SearchDBHelper.get(mContext);
	}
	@Override
	protected void getExras() {
		keyword = getIntent().getStringExtra("keyword");
	}
	private void getHotSearch() {
		BaseNetService.searchHotWordList(getNetWorker());
	}

	private SearchDBHelper helper;
	@Override
	protected void onResume() {
		getHistoryList();
		super.onResume();
	}
	// No task needs work before or after its request here; apart from the cast, the switch does
	// nothing.
	@Override
	public void callBackAfter(WFNetTask task) {
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
		default:
			break;
		}
	}

	@Override
	public void callBackBefore(WFNetTask task) {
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
		case SEARCH_HOT_WORD_LIST:
		{
			hotWords.clear();
			WFResponseList<HotSearch> hs = (WFResponseList<HotSearch>) wfResp;
			ArrayList<HotSearch> hotSearchs = hs.getObjects();
			// Only the first HotSearch record is used: its word string is split on commas and
			// blank pieces are dropped, so "a,,b" gives [a, b]. A null or empty result leaves
			// hotWords empty and the header hidden.
			if(hotSearchs!=null && hotSearchs.size()!=0)
			{
				HotSearch hSearch = hotSearchs.get(0);
				String[] hss = hSearch.getWord().split(",");
				for(String hh:hss)
				{
					if(!isNull(hh))
					{
						hotWords.add(hh);
					}
				}
			}
			setHotData();
			break;
		}
		case GOODS_SEARCH_SUGGEST:
		{
			// Suggestions follow the same rule as hot words. Clearing first means each response
			// replaces the previous words rather than adding to them.
			suggestWords.clear();
			WFResponseList<HotSearch> gs = (WFResponseList<HotSearch>) wfResp;
			ArrayList<HotSearch> goodSearchs = gs.getObjects();
			if(goodSearchs!=null && goodSearchs.size()!=0)
			{
				HotSearch hSearch = goodSearchs.get(0);
				String[] hss = hSearch.getWord().split(",");
				for(String hh:hss)
				{
					if(!isNull(hh))
					{
						suggestWords.add(hh);
					}
				}
			}
			setSuggestData();
			break;
		}
		default:
			break;
		}
	}

	// The adapter is made on first use and only notified afterwards, so listsuggest keeps a single
	// adapter.
	private void setSuggestData() {
		if(suggestAdapter==null)
		{
			suggestAdapter = new SuggestAdapter(this);
			listsuggest.setAdapter(suggestAdapter);
		}else
		{
			suggestAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
		case SEARCH_HOT_WORD_LIST:
			showTextDialog("获取热门搜索失败");
			break;
		// A failed suggestion request still refreshes the list, which then shows whatever
		// suggestWords last held, or the empty-view row if it holds nothing.
		case GOODS_SEARCH_SUGGEST:
			System.out.println("----failed");
			setSuggestData();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void callBackFailed(WFNetTask task, final int failedType) {
		// Applies the same per-task handling as a server failure, after the base class's own
		// failure handling.
		super.callBackFailed(task, failedType);
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
		case SEARCH_HOT_WORD_LIST:
			showTextDialog("获取热门搜索失败");
			break;
		case GOODS_SEARCH_SUGGEST:
			System.out.println("----failed");
			setSuggestData();
			break;
		default:
			break;
		}
	}

	// 监听
	@Override
	protected void setListener() {
		// holder is created here, and setHotData and setHeaderViewVisOrNot both dereference it.
		// The container starts hidden because hotWords is still empty at this point.
		hotSearch = getLayoutInflater().inflate(R.layout.item_hotsearch, null);
		holder = new HotViewHolder(hotSearch);
		listview.addHeaderView(hotSearch);
		setHeaderViewVisOrNot();
		
		// The clear-history footer is only inflated here; setHistoryData attaches it when history
		// is not empty.
		clearSearch = getLayoutInflater().inflate(
				R.layout.item_bottomsearch, null);
		ClearViewHolder clearHolder= new ClearViewHolder(clearSearch);
		clearHolder.clearhistory.setOnClickListener(this);
		et_keyname.setText(keyword);
		// Places the cursor after any passed keyword; a null keyword gives position 0.
		et_keyname.setSelection(isNull(keyword)?0:keyword.length());
		// A keyword passed in by the intent opens straight on the suggestion list and fetches its
		// suggestions; otherwise the history list shows.
		if(isNull(keyword))
		{
			listview.setVisibility(View.VISIBLE);
			listsuggest.setVisibility(View.GONE);
		}else
		{
			listview.setVisibility(View.GONE);
			listsuggest.setVisibility(View.VISIBLE);
			getSuggests();//获取搜索建议
		}
		et_keyname.addTextChangedListener(new SearchChangeListener());
		et_keyname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean hadHandle = false;
				// Search and Go are consumed even when the box is empty, so nothing further
				// happens for them. Other actions return false and are left to the default
				// handling.
				if(actionId==EditorInfo.IME_ACTION_SEARCH || actionId==EditorInfo.IME_ACTION_GO)
				{
					keyword = v.getText().toString();
					if(WFFunc.isNull(keyword))
					{
						hadHandle = true;
						return hadHandle;
					}
					mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					toSearch(keyword,true);
					hadHandle = true;
				}
				return hadHandle;
			}
		});

	}
	
	private void getSuggests() {
		BaseNetService.goodsSearchSuggest(getNetWorker(), keyword);
	}

	// Reads history off the main thread. onPostExecute runs on the UI thread, so the adapters are
	// only touched there. Each onResume starts a new task.
	private class LoadDBTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			searchHistories = helper.select();
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			setHistoryData();
		}

	}

	private class SearchChangeListener implements TextWatcher
	{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The trimmed text becomes keyword, so leading or trailing spaces never reach the
			// suggestion request.
			keyword = s.toString().trim();
			if(isNull(keyword))
			{
				listview.setVisibility(View.VISIBLE);
				listsuggest.setVisibility(View.GONE);
				// Clearing here means that when text is typed again, the suggestion list shows the
				// empty row rather than stale words until the new response arrives.
				suggestWords.clear();
				setSuggestData();
			}else
			{
				listview.setVisibility(View.GONE);
				listsuggest.setVisibility(View.VISIBLE);
				// A request goes out on every text change; the list updates when its response
				// reaches the server callbacks.
				getSuggests();//获取搜索建议
			}
		}
		
	}
	
	HotSearchAdapter adapter;
	HotViewHolder holder;

	// Called from the hot-word response. It refreshes the header visibility and creates the grid
	// adapter on first use.
	private void setHotData() {
		setHeaderViewVisOrNot();
		if(adapter==null)
		{
			adapter = new HotSearchAdapter(this);
			holder.gridview.setAdapter(adapter);
		}else
		{
			adapter.notifyDataSetChanged();
		}
	}

	private void setHeaderViewVisOrNot() {
		if(hotWords.size()==0)
		{
			holder.container.setVisibility(View.GONE);
		}else
		{
			holder.container.setVisibility(View.VISIBLE);
		}
	}

	private void getHistoryList() {
		new LoadDBTask().execute();
	}

	private void setHistoryData() {
		if(searchAdapter==null)
		{
			searchAdapter = new SearchHistoryAdapter(this);
			listview.setAdapter(searchAdapter);
		}else
		{
			searchAdapter.notifyDataSetChanged();
		}
		// The footer is removed first so repeated calls never add it twice. It is then added back
		// only when history has entries, so after clearHistory it stays removed.
		listview.removeFooterView(clearSearch);
		if(searchHistories.size()!=0)
		{
			listview.addFooterView(clearSearch);
		}
	}
	
	// Empties the database and the in-memory list, then redraws, which also drops the footer.
	public void clearHistory()
	{
		helper.clear();
		searchHistories.clear();
		setHistoryData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// History rows, suggestion rows and hot-word cells all use the textview id and carry their
		// word as the tag, so this one case searches for any of them.
		case R.id.textview://item pressed
		{
			String content = (String) v.getTag();
			toSearch(content,true);
			break;
		}
		case R.id.clearhistory:
		{
			clearHistory();
			break;
		}
		default:
			break;
		}
	}

	private class SuggestAdapter extends HmsAdapter {

		public SuggestAdapter(Context mContext) {
			super(mContext);
		}

		@Override
		public int getCount() {
			// An empty list still reports one row so getView can show the empty view: no words
			// gives 1 row, three words give 3.
			return isEmpty() ? 1 : suggestWords.size();
		}

		@Override
		public boolean isEmpty() {
			return suggestWords == null || suggestWords.size() == 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(isEmpty())
			{
				convertView = getEmptyView(parent);
			}else
			{
				SearchHistoryHolder viewHolder = null;
				// A recycled view may be the empty view, which has no holder tag, so in that case
				// a new row is inflated instead of reused.
				if(convertView==null || convertView.getTag(R.id.TAG_VIEWHOLDER)==null)
				{
					convertView = getLayoutInflater().inflate(R.layout.listitem_searchhistories, null);
					viewHolder = new SearchHistoryHolder(convertView);
					convertView.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
				} else {
					viewHolder = (SearchHistoryHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
				}
				String content = suggestWords.get(position);
				viewHolder.textview.setText(content);
				viewHolder.textview.setTag(content);
				viewHolder.textview.setOnClickListener(SearchMainActivity.this);
			}
			return convertView;
		}
		
		@Override
		public View getEmptyView(ViewGroup parent) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_emptysearch, null);
			// The empty view takes the parent's current size so it fills the whole list area.
			int width = parent.getWidth();
			int height = parent.getHeight();
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
			view.setLayoutParams(params);
			return view;
		}

	}
	private class SearchHistoryAdapter extends HmsAdapter {

		public SearchHistoryAdapter(Context mContext) {
			super(mContext);
		}

		@Override
		public int getCount() {
			// Row 0 is the title, so two entries give 3 rows, and row p shows
			// searchHistories[p-1]. With no history there are no rows, not even the title.
			return isEmpty()?0:searchHistories.size()+1;
		}
		@Override
		public boolean isEmpty()
		{
			return searchHistories==null||searchHistories.size()==0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SearchHistoryHolder viewHolder = null;
			if(convertView==null)
			{
				convertView = getLayoutInflater().inflate(R.layout.listitem_searchhistories, null);
				viewHolder = new SearchHistoryHolder(convertView);
				convertView.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
			} else {
				viewHolder = (SearchHistoryHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
			}
			// Recycled views keep state from other rows, so the title row resets the colour,
			// drawable and listener that history rows set. With no listener, its tag is never
			// read.
			if(position==0)
			{
				viewHolder.textview.setText("历史搜索");
				viewHolder.textview.setTextColor(getResources().getColor(R.color.hui));
				viewHolder.textview.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				viewHolder.textview.setOnClickListener(null);
			}else
			{
				String history = searchHistories.get(position-1);
				viewHolder.textview.setText(history);
				viewHolder.textview.setTextColor(getResources().getColor(R.color.good_name));
				viewHolder.textview.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.y_jiantou, 0);
				viewHolder.textview.setTag(history);
				viewHolder.textview.setOnClickListener(SearchMainActivity.this);
			}
			return convertView;
		}

	}

	private class HotSearchAdapter extends HmsAdapter {

		public HotSearchAdapter(Context mContext) {
			super(mContext);
		}

		@Override
		public int getCount() {
			// One grid cell per hot word; an empty list leaves the grid empty and its container
			// hidden.
			return hotWords.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder viewHolder = null;
			if(convertView==null)
			{
				convertView = getLayoutInflater().inflate(R.layout.griditem_hotsearch, null);
				viewHolder = new ItemViewHolder(convertView);
				convertView.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
			} else {
				viewHolder = (ItemViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
			}
			String content = hotWords.get(position);
			viewHolder.textview.setText(content);
			viewHolder.textview.setTag(content);
			viewHolder.textview.setOnClickListener(SearchMainActivity.this);
			return convertView;
		}

	}
	
	// Holds the hot-word grid and the container whose visibility setHeaderViewVisOrNot toggles.
	class HotViewHolder extends BaseViewHolder {
		@Bind(R.id.gridview)GridView gridview;
		@Bind(R.id.container)LinearLayout container;

		public HotViewHolder(View convertView) {
			super(convertView);
		}

	}
	class ItemViewHolder extends BaseViewHolder {
		@Bind(R.id.textview)TextView textview;

		public ItemViewHolder(View convertView) {
			super(convertView);
		}

	}
	// Used by both the history and suggestion adapters, which inflate the same row layout.
	class SearchHistoryHolder extends BaseViewHolder {
		@Bind(R.id.textview)TextView textview;

		public SearchHistoryHolder(View convertView) {
			super(convertView);
		}

	}
	class ClearViewHolder extends BaseViewHolder {
		@Bind(R.id.clearhistory)TextView clearhistory;

		public ClearViewHolder(View convertView) {
			super(convertView);
		}

	}

}
