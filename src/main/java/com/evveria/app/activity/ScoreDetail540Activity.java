/*
 * Shows a points history screen with three tabs: a RadioGroup and a ViewPager of three
 * ScoreDetailFragment pages, each moving the other. onCreate binds the layout, builds the pages,
 * attaches the adapter and starts a point-count request. When the "log_point_count" reply arrives,
 * its first PointCal is stored and handed to every page through setTopData. The network callbacks
 * come from the base activity, and only the success callback does any work.
 */
package com.evveria.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.evveria.app.BaseFragmentActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.R;
import com.evveria.app.fragment.ScoreDetailFragment;
import com.evveria.app.model.PointCal;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;

public class ScoreDetail540Activity extends BaseFragmentActivity {
    @Bind(R.id.button_title_left)
    ImageButton title_left;
    @Bind(R.id.button_title_right)
    Button title_right;
    @Bind(R.id.text_title)
    TextView title_text;
    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;
    @Bind(R.id.topview)
    View topview;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.rbtn_get)
    RadioButton rbtn_get;
    @Bind(R.id.rbtn_all)
    RadioButton rbtn_all;
    @Bind(R.id.rbtn_use)
    RadioButton rbtn_use;


    /**
     * Index in this list is the pager position. The adapter serves pages straight from it, and
     * setTop walks it.
     */
    private ArrayList<ScoreDetailFragment> fragments = new ArrayList<>();
    private ScoreAdapter adapter;
    /**
     * Stays null until the point-count reply is handled.
     */
    public PointCal pointCal;

    @OnClick(R.id.button_title_left)
    void onViewClick(View view) {
        // Only the left title button is bound to this method, and it closes the screen.
        switch (view.getId()) {
            case R.id.button_title_left:
                this.finish();
                break;
        }
    }

    @OnPageChange(value = R.id.viewpager, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void onPageSelected(int position) {
        // Maps pager position to tab: 0 is all, 1 is earned, 2 is spent. Any other position leaves
        // the radio group unchanged.
        switch (position) {
            case 0:
                radiogroup.check(R.id.rbtn_all);
                break;
            case 1:
                radiogroup.check(R.id.rbtn_get);
                break;
            case 2:
                radiogroup.check(R.id.rbtn_use);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutViews(R.layout.activity_scoredetail540);
        // initPage runs after super.onCreate and uses the @Bind fields at once, so they must be
        // filled by then.
        super.onCreate(savedInstanceState);
        initPage();
        // The reply comes back through callBackServerSuccess under the service name
        // "log_point_count".
        BaseNetService.logPointCount(getNetWorker());
    }

    private void initPage() {
        title_text.setText("积分明细");
        title_right.setVisibility(View.GONE);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This is the inverse of onPageSelected. Checking a tab sets the pager to position
                // 0, 1 or 2 for all, earned and spent.
                switch (checkedId) {
                    case R.id.rbtn_all:
                        viewpager.setCurrentItem(0);
                        break;
                    case R.id.rbtn_get:
                        viewpager.setCurrentItem(1);
                        break;
                    case R.id.rbtn_use:
                        viewpager.setCurrentItem(2);
                        break;

                }
            }
        });

        // Creates one fragment per tab; index i is passed as text, so fragment 0 is all, 1 is
        // earned and 2 is spent, matching onPageSelected and the radio listener. A page that the
        // system restored with the screen is kept, so that setTop reaches the page that is shown.
        for (Integer i = 0; i < 3; i++) {
            // FragmentPagerAdapter tags the pages it adds as "android:switcher:" plus the pager
            // id, a colon and the item id, which is the position by default. For i = 2 this finds
            // the restored spent page, if there is one.
            Fragment page = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
            // A restored page is cast, so anything stored under these tags must be a
            // ScoreDetailFragment.
            fragments.add(page != null ? (ScoreDetailFragment) page : new ScoreDetailFragment(i.toString()));
        }

        // With three pages, a limit of 3 keeps every page alive once created, so switching tabs
        // never destroys one.
        viewpager.setOffscreenPageLimit(3);
        refreshData();
    }

    private void refreshData() {
        // The first call creates the adapter and attaches it. Later calls only ask the pager to
        // reread the fragment list.
        if (adapter == null) {
            adapter = new ScoreAdapter(getSupportFragmentManager());
            viewpager.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    private class ScoreAdapter extends FragmentPagerAdapter {
        public ScoreAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            // The adapter calls this only when no fragment with the page's tag is already in the
            // manager.
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void callBackBefore(WFNetTask netTask) {

    }

    @Override
    public void callBackAfter(WFNetTask netTask) {

    }

    @Override
    public void callBackServerSuccess(WFNetTask netTask, WFResponse wfResp) {
        String servicename = netTask.getServiceName();
        // Only the point-count service is handled. Replies from other services fall through and
        // are ignored.
        switch (servicename) {
            case "log_point_count":
                WFResponseList<PointCal> pointCal = (WFResponseList) wfResp;
                // Only the first object of the returned list is kept.
                this.pointCal = pointCal.getObjects().get(0);
                setTop();
                break;
        }
    }

    private void setTop() {
        // Every page gets the same PointCal object.
        for (ScoreDetailFragment fragment : fragments) {
            if (fragment != null) {
                fragment.setTopData(pointCal);
            }
        }
    }


    /**
     * Failed replies and errors are ignored, so pointCal stays as it was and the pages get no new
     * top data.
     */
    @Override
    public void callBackServerFailed(WFNetTask netTask, WFResponse wfResp) {

    }

    @Override
    public void callBackFailed(WFNetTask netTask, int error) {

    }
}
