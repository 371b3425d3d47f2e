package com.evveria.app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evveria.app.BaseFragment;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSUtil;
import com.evveria.app.HmsNetTaskList;
import com.evveria.app.HmsUserUtil;
import com.evveria.app.R;
import com.evveria.app.activity.NoticeActivity;
import com.evveria.app.activity.SearchMainActivity;
import com.evveria.app.adapter.SecondClassAdapter;
import com.evveria.app.adapter.TypeFirstAdapter;
import com.evveria.app.model.Brand;
import com.evveria.app.model.NoticeCount;
import com.evveria.app.model.Type;
import com.evveria.app.model.User;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;

public class TypeListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.fl_progressbar)
    FrameLayout fl_progressbar;
    @Bind(R.id.noticepoint)
    TextView noticepoint;
    @Bind(R.id.listview2)
    ListView listview2;
    @Bind(R.id.father)
    LinearLayout father;
    @Bind(R.id.topview)
    View topview;
    @Bind(R.id.listview1)
    ListView listview1;
    @Bind(R.id.layout_search)
    FrameLayout layout_search;

    private SecondClassAdapter adapterS;
    private TypeFirstAdapter adapterF;
    private ArrayList<Type> types = new ArrayList<Type>();

    @OnClick({R.id.layout_search, R.id.button_saomao})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_search:
                Intent intent = new Intent(getActivity(), SearchMainActivity.class);
                startActivity(intent);
                break;
            case R.id.button_saomao:
                if (HMSUtil.checkLoginState(getActivity())) {
                    intent = new Intent(getActivity(), NoticeActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_type);
        super.onCreate(savedInstanceState);
        topview.setBackgroundColor(getResources().getColor(R.color.hongse));
        father.setBackgroundColor(getResources().getColor(R.color.hongse));
        getBlogList();
    }

    @Override
    public void onResume() {
        User user = HmsUserUtil.getUser();
        if (user != null) {
            BaseNetService.notice_count(getNetWorker());
        }
        super.onResume();
    }

    private void getBlogList() {
        BaseNetService.getVirtualTypesAll(getNetWorker());
    }

    @Override
    protected void setListener() {
        layout_search.setBackgroundResource(R.drawable.cornerbg_indexsearch_type);
        listview1.setOnItemClickListener(this);
    }

    @Override
    public void callBackBefore(WFNetTask task) {
        super.callBackBefore(task);
        HmsNetTaskList net = (HmsNetTaskList) task.getObject();
        switch (net) {
            default:
                break;
        }
    }

    @Override
    public void callBackAfter(WFNetTask task) {
        super.callBackAfter(task);
        HmsNetTaskList net = (HmsNetTaskList) task.getObject();
        switch (net) {
            case VIRTUALTYPE_LIST_ALL:
                fl_progressbar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
        super.callBackServerSuccess(task, wfResp);
        HmsNetTaskList net = (HmsNetTaskList) task.getObject();
        switch (net) {
            case NOTICE_COUNT:
                WFResponseList<NoticeCount> nResult = (WFResponseList<NoticeCount>) wfResp;
                NoticeCount count = nResult.getObjects().get(0);
                if (!isNull(count.getUnreadCount()) && !"0".equals(count.getUnreadCount())) {
                    noticepoint.setVisibility(View.VISIBLE);
                } else {
                    noticepoint.setVisibility(View.GONE);
                }
                break;
            case VIRTUALTYPE_LIST_ALL:
                WFResponseList<Type> bResult = (WFResponseList<Type>) wfResp;
                if (bResult != null && bResult.getObjects() != null) {
                    ArrayList<Type> blogs = bResult.getObjects();
                    if (blogs.size() > 0) {
                        types.clear();
                        types.addAll(blogs);
                    }
                    freshFirstData();
                }
                break;
            default:
                break;
        }
    }

    private void freshFirstData() {
        if (adapterF == null) {
            adapterF = new TypeFirstAdapter(this, types);
            listview1.setAdapter(adapterF);
            if (types.size() > 0)
                freshSecondData(types.get(0).getChilds(), types.get(0).getBrands());
        } else {
            adapterF.notifyDataSetChanged();
        }
    }

    @Override
    public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
        super.callBackServerFailed(task, wfResp);
        HmsNetTaskList net = (HmsNetTaskList) task.getObject();
        switch (net) {
            case VIRTUALTYPE_LIST_ALL:
                showTextDialog(wfResp.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    public void callBackFailed(WFNetTask task, int failedType) {
        super.callBackFailed(task, failedType);
        HmsNetTaskList net = (HmsNetTaskList) task.getObject();
        switch (net) {
            case VIRTUALTYPE_LIST_ALL:
                showTextDialog("获取数据失败");
                break;
            default:
                break;
        }
    }

    private int mPostion;

    public int getmPostion() {
        return mPostion;
    }

    public void setmPostion(int mPostion) {
        this.mPostion = mPostion;
    }

    @SuppressLint("NewApi")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        setmPostion(position);
        listview1.smoothScrollToPositionFromTop(position, 0);
        adapterF.notifyDataSetChanged();
        freshSecondData(types.get(position).getChilds(), types.get(position).getBrands());
    }

    private void freshSecondData(ArrayList<Type> lists, ArrayList<Brand> brands) {
        adapterS = new SecondClassAdapter(getActivity(), lists, brands);
        listview2.setAdapter(adapterS);
    }

}
