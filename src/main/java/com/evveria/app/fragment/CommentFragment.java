/*
 * Shows a paged list of reviews for the item named by the "id" and "keytype" arguments, with
 * pull-to-refresh and load-more. setListener sends the first request, and the refresh and
 * load-more listeners set page and send again. The network callbacks, matched on GOODS_REPLY_LIST,
 * merge each result into the shared comments list and refresh CommentAdapter. Page 1 replaces the
 * list and later pages append to it, while a failed later page rolls page back. Each row shows a
 * rating, text, staff replies and thumbnails that open a full-size pager.
 */
package com.evveria.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseFragment;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HmsAdapter;
import com.evveria.app.HmsNetTaskList;
import com.evveria.app.R;
import com.evveria.app.activity.ImagePagerActivity;
import com.evveria.app.imageloader.HmsImageLoader;
import com.evveria.app.model.Comment;
import com.evveria.app.model.Reply;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFToast;
import whb.framework.view.BaseViewHolder;
import whb.framework.view.WFRefreshLoadmoreLayout;

/**
 * 商品評論碎片
 *
 */
@SuppressLint("ViewTag")
public class CommentFragment extends BaseFragment implements WFRefreshLoadmoreLayout.OnStartListener {

	private String keytype;
	private String id;
	/**
	 * Page most recently requested; sent as a string and compared with the "page" param of each
	 * finished task.
	 */
	private Integer page = 1;
	
	@Bind(R.id.progressbar)
	ProgressBar progressbar;
	@Bind(R.id.listview)
	ListView listview;
	@Bind(R.id.refreshLoadmoreLayout)
	RefreshLoadmoreLayout refreshLoadmoreLayout;
	
	private CommentAdapter adapter;
	/**
	 * Rows read by CommentAdapter on every call; the success callback changes this list in place
	 * before the adapter is refreshed.
	 */
	private ArrayList<Reply> comments = new ArrayList<>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_comment);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void setListener() {
		// Expects the fragment to carry arguments with these keys; the listener is registered
		// after the first request is sent.
		keytype = getArguments().getString("keytype");
		id = getArguments().getString("id");
		commentList();
		refreshLoadmoreLayout.setOnStartListener(this);
	}
	
	private void commentList(){
		// Asks for the current page; the outcome arrives through the callBack methods below with
		// the page kept in the task params.
		BaseNetService.getreplyList(getNetWorker(), id, keytype, page.toString());
	}
	
	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
	}
	
	@Override
	public void callBackAfter(WFNetTask task) {
		// For reply-list tasks the progress bar is hidden and the list layout shown.
		switch ((HmsNetTaskList) task.getObject()) {
		case GOODS_REPLY_LIST:
			progressbar.setVisibility(View.GONE);
			refreshLoadmoreLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		switch ((HmsNetTaskList) task.getObject()) {
		case GOODS_REPLY_LIST:
			// The page is read from the task's own params, not the field, so each result is placed
			// by the page it actually asked for.
			String page = (String) task.getParams().get("page");
			@SuppressWarnings("unchecked")
			WFResponseList<Reply> bResult = (WFResponseList<Reply>) wfResp;
			// This local list shadows the field; the field is reached through this.comments.
			ArrayList<Reply> comments = bResult.getObjects();
			
			HMSApplication application = HMSApplication.getInstance();
			int sysPagesize = application.getSysInitInfo().getSys_pagesize();
			
			// With a page size of 20, a first page of 20 rows leaves load-more on, while 12 rows
			// turn it off.
			if("1".equals(page)){
				refreshLoadmoreLayout.refreshSuccess();
				this.comments.clear();
				this.comments.addAll(comments);
				if(comments.size() < sysPagesize){
					refreshLoadmoreLayout.setLoadmoreable(false);
				}else{
					refreshLoadmoreLayout.setLoadmoreable(true);
				}
			}else{
				// Later pages: an empty result turns load-more off and shows a toast, a short page
				// appends and turns it off, and a full page appends and leaves the flag as it was.
				refreshLoadmoreLayout.loadmoreSuccess();
				if(comments.size() > 0){
					this.comments.addAll(comments);
					if(comments.size() < sysPagesize){
						refreshLoadmoreLayout.setLoadmoreable(false);
					}
				}else{
					refreshLoadmoreLayout.setLoadmoreable(false);
					WFToast.showLongToast(getActivity(), "已经到最后啦");
				}
			}
			freshData();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds the adapter on the first result; after that, notifyDataSetChanged makes it reread the
	 * updated list.
	 */
	private void freshData() {
		if (adapter == null) {
			adapter = new CommentAdapter(getActivity());
			listview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		switch ((HmsNetTaskList) task.getObject()) {
		case GOODS_REPLY_LIST:
			String page = (String) task.getParams().get("page");
			if("1".equals(page)){
				refreshLoadmoreLayout.refreshFailed();
			}else{
				refreshLoadmoreLayout.loadmoreFailed();
				// Rolls back only if the failed page is still the current one; e.g. page 3 fails,
				// page becomes 2, and the next load-more asks for 3 again.
				if(page.equals(this.page.toString())){
					this.page--;
				}
			}
			// Unlike callBackFailed, a server-side failure also shows the server's message.
			showTextDialog(wfResp.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		switch ((HmsNetTaskList) task.getObject()) {
		case GOODS_REPLY_LIST:
			String page = (String) task.getParams().get("page");
			if("1".equals(page)){
				refreshLoadmoreLayout.refreshFailed();
			}else{
				refreshLoadmoreLayout.loadmoreFailed();
				// Same rollback rule as for server failures, but no message is shown.
				if(page.equals(this.page.toString())){
					this.page--;
				}
			}
			break;
		default:
			break;
		}
	}

	@SuppressLint("InflateParams")
	private class CommentAdapter extends HmsAdapter {

		public CommentAdapter(Context mContext) {
			super(mContext);
		}

		@Override
		public int getCount() {
			// With no reviews a single row is reported, so getView can return the empty
			// placeholder.
			return isEmpty() ? 1 : comments.size();
		}
		
		@Override
		public boolean isEmpty() {
			return (comments == null || comments.size() == 0);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			if(isEmpty()){
				view = getEmptyView(parent);
			}else{
				CommentViewHolder holder = null;
				if (null == convertView || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
					// A recycled comment row keeps its holder under TAG_VIEWHOLDER; a new row, or
					// the recycled empty row that has no holder, is inflated here.
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_comment, null);
					holder = new CommentViewHolder(convertView);
					convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
				}else{
					holder = (CommentViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
				}
				setData(position, holder);
				view = convertView;
			}
			
			return view;
		}
		
		private void setData(int position, CommentViewHolder holder){
			Reply comment = comments.get(position);
			ImageLoader.getInstance().displayImage(comment.getAvatar(), holder.avatar, HmsImageLoader.getRoundedOptions(R.drawable.default_avatar));
			holder.nickname.setText(comment.getNickname());
			// Codes "10", "5" and "0" map to the three rating labels; any other code leaves the
			// status text unchanged.
			String replytype = comment.getReplytype();
			if("10".equals(replytype)){
				holder.status.setText("好评!");
			}else if("5".equals(replytype)){
				holder.status.setText("中评!");
			}else if("0".equals(replytype)){
				holder.status.setText("差评!");
			}
			holder.content.setText(comment.getContent());
			holder.date.setText(comment.getRegdate());
			// Rows are recycled, so the reply container is emptied and rebuilt on every bind.
			holder.replies.removeAllViews();
			if(0 == comment.getReplies().size()){
				holder.replies.setVisibility(View.GONE);
			}else{
				holder.replies.setVisibility(View.VISIBLE);
			}
			for(Comment ct : comment.getReplies()){
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_cutomerservice, null);
				CustomerServiceHolder cHolder = new CustomerServiceHolder(view);
				// The reply content is joined into the HTML string, so markup inside it is
				// rendered too.
				cHolder.textview.setText(Html.fromHtml("<font color=#d03048>客服回复: </font>" + ct.getContent()));
				holder.replies.addView(view);
			}
			
			// Visibility depends on the first image slot alone.
			if(isNull(comment.getImgurl0())){
				holder.images.setVisibility(View.GONE);
			}else{
				holder.images.setVisibility(View.VISIBLE);
			}
			
			ArrayList<String> imgs = new ArrayList<String>();
			ArrayList<String> imgsbig = new ArrayList<String>();
			// imgs and imgsbig grow in the same steps, so one index names a thumbnail and its
			// large version.
			if(!isNull(comment.getImgurl0())){
				imgs.add(comment.getImgurl0());
				imgsbig.add(comment.getImgurl0big());
			}
			if(!isNull(comment.getImgurl1())){
				imgs.add(comment.getImgurl1());
				imgsbig.add(comment.getImgurl1big());
			}
			if(!isNull(comment.getImgurl2())){
				imgs.add(comment.getImgurl2());
				imgsbig.add(comment.getImgurl2big());
			}
			if(!isNull(comment.getImgurl3())){
				imgs.add(comment.getImgurl3());
				imgsbig.add(comment.getImgurl3big());
			}
			
			// Cleared before refilling so a recycled row does not keep another review's
			// thumbnails.
			holder.images.removeAllViews();
			for(String img : imgs){
				View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_commendimage, null);
				ImageViewHolder iHolder = new ImageViewHolder(itemView);
				ImageLoader.getInstance().displayImage(img, iHolder.imageview, HmsImageLoader.getOptions(R.drawable.morenzheng));
				itemView.setTag(imgsbig);
				// The row carries the large-URL list and its own position, which the click handler
				// reads back to open the pager at that image.
				itemView.setTag(R.id.TAG, imgs.indexOf(img));
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int position = (Integer) v.getTag(R.id.TAG);
						@SuppressWarnings("unchecked")
						ArrayList<String> imgs = (ArrayList<String>) v.getTag();
						CommentFragment.this.imageBrower(position, imgs);
					}
				});
				holder.images.addView(itemView);
			}
		}

		@Override
		public View getEmptyView(ViewGroup parent) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_productempty, null);
			TextView tv_emptytext = (TextView) view.findViewById(R.id.emptytext);
			tv_emptytext.setText("暂无相关评论");
			
			// Sized to the list's current width and height so the placeholder fills the visible
			// area.
			int width = parent.getWidth();
			int height = parent.getHeight();
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
			view.setLayoutParams(params);
			
			return view;
		}
	}
	
	class CommentViewHolder extends BaseViewHolder{

		@Bind(R.id.replies)
		LinearLayout replies;
		@Bind(R.id.content)
		TextView content;
		@Bind(R.id.date)
		TextView date;
		@Bind(R.id.status)
		TextView status;
		@Bind(R.id.avatar)
		ImageView avatar;
		@Bind(R.id.images)
		LinearLayout images;
		@Bind(R.id.nickname)
		TextView nickname;
		
		public CommentViewHolder(View view) {
			super(view);
		}
	}
	
	/**
	 * Views of one staff-reply item added to a row's replies container.
	 */
	class CustomerServiceHolder extends BaseViewHolder{
		
		@Bind(R.id.textview)
		TextView textview;
		
		public CustomerServiceHolder(View view) {
			super(view);
		}
	}
	
	/**
	 * View of one thumbnail added to a row's images container.
	 */
	class ImageViewHolder extends BaseViewHolder{
		
		@Bind(R.id.imageview)
		ImageView imageview;

		public ImageViewHolder(View view) {
			super(view);
		}
	}
	
	/**
	 * 图片浏览
	 * @param pos
	 * @param imgs
	 */
	private void imageBrower(int pos, ArrayList<String> imgs) {
		// Hands the large-image URLs and the tapped index to ImagePagerActivity under "image_urls"
		// and "image_index".
		Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
		intent.putExtra("image_urls", imgs);
		intent.putExtra("image_index", pos);
		startActivity(intent);
	}

	@Override
	public void onStartRefresh(WFRefreshLoadmoreLayout v) {
		// A refresh restarts from page 1, and the success handler then replaces the whole list.
		page = 1;
		commentList();
	}

	@Override
	public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
		// The page is advanced before the request; on failure it is rolled back.
		page++;
		commentList();
	}
}
