/*
 * Shows a paged list of score records for one keytype, under a header row that holds point totals.
 * onCreate reads keytype and requests page 1, and the pull listeners request page 1 again or the
 * next page. Replies come through the callbacks, which act only for "log_point_list" and
 * "log_score_list". A success replaces or extends the shared scores list, which the adapter reads
 * directly. A failure ends the pending refresh or load-more and steps the page counter back.
 */
package com.evveria.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.evveria.app.BaseFragment;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HmsAdapter;
import com.evveria.app.R;
import com.evveria.app.model.PointCal;
import com.evveria.app.model.Score;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFToast;
import whb.framework.view.BaseViewHolder;
import whb.framework.view.WFRefreshLoadmoreLayout;

public class ScoreDetailFragment extends BaseFragment {

    @Bind(R.id.refreshLoadmoreLayout)
    RefreshLoadmoreLayout layout;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    private ScoreAdapter adapter;
    /**
     * Page number sent with the next request; 1 means a refresh that replaces the list.
     */
    private Integer page = 1;
    /**
     * Shared with ScoreAdapter, which reads it for both the row count and the row contents.
     */
    private ArrayList<Score> scores = new ArrayList<>();
    public String keytype;

    /**
     * Stores keytype in the arguments as well, so onCreate can read it back when the fragment is
     * re-created through the no-argument constructor.
     */
    public ScoreDetailFragment(String keytype) {
        this.keytype = keytype;
        Bundle args = new Bundle();
        args.putString("keytype", keytype);
        setArguments(args);
    }

    /** Used when the system re-creates the page; keytype comes back from the arguments. */
    public ScoreDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Requires arguments holding "keytype", which the keyed constructor sets.
        keytype = getArguments().getString("keytype");
        setContentView(R.layout.pageritem_rllistview_progress);

        super.onCreate(savedInstanceState);

        initPage();

    }

    private void initPage() {

        // The page goes out as a string, and the callbacks compare that same parameter with "1".
        BaseNetService.pointList(getNetWorker(), keytype, page.toString());
    }

    /**
     * Shows both totals for keytype "0", only the gained total for "1" and only the used total for
     * "2"; any other keytype changes nothing. It needs topHolder, which setListener creates.
     */
    public void setTopData(PointCal pc) {

        switch (keytype) {
            case "0":

                // This case leaves both rows with the visibility they have in the inflated header.
                topHolder.score_get.setText(pc.getPoint_get());
                topHolder.score_use.setText(pc.getPoint_use());

                break;
            case "1":
                topHolder.ll_get.setVisibility(View.VISIBLE);
                topHolder.ll_use.setVisibility(View.GONE);
                topHolder.score_get.setText(pc.getPoint_get());
                break;
            case "2":
                topHolder.ll_get.setVisibility(View.GONE);
                topHolder.ll_use.setVisibility(View.VISIBLE);
                topHolder.score_use.setText(pc.getPoint_use());
                break;
        }
    }

    private View topView;
    private TopViewHolder topHolder;

    @Override
    protected void setListener() {

        // Inflates the header once and adds it above the rows, so it scrolls with the list.
        topView = LayoutInflater.from(getActivity()).inflate(R.layout.item_scoretop, null);
        topHolder = new TopViewHolder(topView);
        listview.addHeaderView(topView);

        layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {

            @Override
            public void onStartRefresh(WFRefreshLoadmoreLayout v) {
                // Resetting to 1 makes the success callback clear the list instead of appending.
                page = 1;
                initPage();
            }

            @Override
            public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
                // page is raised before the request and is lowered again if the request fails, so
                // the next load-more asks for the same page.
                page++;
                initPage();
            }
        });

    }

    @Override
    public void callBackBefore(WFNetTask task) {

        String servicename = task.getServiceName();
        switch (servicename) {
            case "log_point_list":
                break;
            case "log_score_list":
                break;
        }

    }

    @Override
    public void callBackAfter(WFNetTask task) {

        // Services other than the two list services return early, so their replies leave the
        // progress bar and the list as they are.
        String servicename = task.getServiceName();
        switch (servicename) {
            case "log_point_list":
                break;
            case "log_score_list":
                break;
            default:
                return;
        }
        progressbar.setVisibility(View.GONE);
        RefreshLoadmoreLayout layout = this.layout;
        layout.setVisibility(View.VISIBLE);

    }

    @Override
    public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {

        String servicename = task.getServiceName();
        switch (servicename) {
            case "log_point_list":
                break;
            case "log_score_list":
                break;
            default:
                return;
        }
        // The cast assumes that both list services reply with a list response of Score objects.
        WFResponseList<Score> response = (WFResponseList) wfResp;
        ArrayList<Score> scores = response.getObjects();
        // Reads the page from the task's own parameters, not the field, so each reply is matched
        // to the request that produced it.
        String page = (String) task.getParams().get("page");

        if ("1".equals(page)) {
            layout.refreshSuccess();
            this.scores.clear();
            this.scores.addAll(scores);
            int sysPagesize = HMSApplication.getInstance().getSysInitInfo().getSys_pagesize();
            // With a page size of 10, a first page of 7 rows turns load-more off. A full page of
            // 10 leaves it on, and an empty next page then turns it off and shows the end-of-list
            // toast.
            if (scores.size() < sysPagesize) {
                layout.setLoadmoreable(false);
            } else {
                layout.setLoadmoreable(true);
            }

        } else {
            layout.loadmoreSuccess();
            if (scores.size() > 0) {
                this.scores.addAll(scores);
            } else {
                layout.setLoadmoreable(false);
                WFToast.showShortToast(getActivity(), "已经到最后啦");
            }
        }
        freshData();
    }

    private void freshData() {

        // The first successful reply creates the adapter and attaches it; later replies only
        // notify it, since it reads scores directly.
        if (adapter == null) {
            adapter = new ScoreAdapter(getActivity());
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {

        String servicename = task.getServiceName();
        switch (servicename) {
            case "log_point_list":
                break;
            case "log_score_list":
                break;
            default:
                return;
        }
        // Undoes the page state first, then shows the server's message.
        listFailed(task);
        showTextDialog(wfResp.getMsg());
    }

    @Override
    public void callBackFailed(WFNetTask task, int failedType) {

        String servicename = task.getServiceName();
        switch (servicename) {
            case "log_point_list":
                break;
            case "log_score_list":
                break;
            default:
                return;
        }
        listFailed(task);
        showTextDialog("获取积分失败");
    }

    /** Ends the refresh, or the load-more and steps the page back, after a list request failed. */
    private void listFailed(WFNetTask task) {
        // A failed first page ends the refresh. Any other page ends the load-more and undoes the
        // increment made when it started, so the same page is asked for again.
        if ("1".equals(task.getParams().get("page"))) {
            layout.refreshFailed();
        } else {
            layout.loadmoreFailed();
            page--;
        }
    }

    private class ScoreAdapter extends HmsAdapter {

        public ScoreAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public int getCount() {
            // An empty list still reports one row, so getView can show the empty-state view.
            return isEmpty() ? 1 : scores.size();
        }

        @Override
        public boolean isEmpty() {
            return (scores == null || scores.size() == 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;
            if (isEmpty()) {
                view = getEmptyView(parent);
            } else {
                ScoreViewHolder viewHolder;
                if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
                    // Only this branch sets TAG_VIEWHOLDER, so a recycled empty row has none and a
                    // fresh row is inflated in its place.
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_scoredetail, null);
                    viewHolder = new ScoreViewHolder(convertView);
                    convertView.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
                } else {
                    viewHolder = (ScoreViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
                }
                // Each position indexes straight into scores; the empty case has already been
                // handled above.
                Score score = scores.get(position);
                viewHolder.name.setText(score.getName());
                viewHolder.date.setText(score.getRegdate());
                viewHolder.score.setText(score.getScore());
                view = convertView;
            }
            return view;
        }

    }

    /**
     * Holder for one score row; its date, name and score fields are the ones the ScoreViewHolder
     * binder sets and clears.
     */
    class ScoreViewHolder extends BaseViewHolder {

        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.score)
        TextView score;

        public ScoreViewHolder(View view) {
            super(view);
        }

    }

    /**
     * Holder for the header row; setTopData toggles its two containers and fills its two text
     * views.
     */
    class TopViewHolder extends BaseViewHolder {

        @Bind(R.id.ll_get)
        LinearLayout ll_get;
        @Bind(R.id.score_get)
        TextView score_get;
        @Bind(R.id.ll_use)
        LinearLayout ll_use;
        @Bind(R.id.score_use)
        TextView score_use;

        public TopViewHolder(View view) {
            super(view);
        }
    }

}
