/*
 * Lists point records, each with a name, a formatted time and a signed score. When the list is
 * null or empty, getCount still reports one row, and getView fills that row from getEmptyView.
 * getEmptyView sizes the row from the parent's height and keeps a reference to its text view, so
 * setEmptyString can change the text while it is on screen and also store it for later empty rows.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.evveria.app.R;
import com.evveria.app.model.Score;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.util.WFFunc;

/*
* 积分明细adapter
* */
public class ScoreDetailAdapter extends WFAdapter {
    private ArrayList<Score> scores;
    /**
     * Text shown in the empty row. setEmptyString replaces it.
     */
    private String emptyString = "列表为空";
    /**
     * The text view of the most recently inflated empty row. It stays null until getEmptyView has
     * run once.
     */
    private TextView emptyTextView;
    public ScoreDetailAdapter(Context context, ArrayList<Score> scores) {
        super(context);
        this.scores = scores;
    }

    @Override
    public int getCount() {
        // Reports one row when there is no data, so the list still calls getView and shows the
        // empty row. Example: 0 records gives 1, and 3 records gives 3.
        int size = scores == null ? 0 : scores.size();
        return size == 0 ? 1 : size;
    }

    @Override
    public boolean isEmpty() {
        int length = scores == null ? 0 : scores.size();
        return length == 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (isEmpty()) {
            view = getEmptyView(parent);
        } else {
            BottomHolder bottomHolder;
            // The empty row never gets a TAG_VIEWHOLDER tag, so a recycled empty row is inflated
            // afresh instead of being cast to BottomHolder.
            if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_scoredetail_bottom, null);
                bottomHolder = new BottomHolder();
                findBottomView(convertView,bottomHolder);
                convertView.setTag(R.id.TAG_VIEWHOLDER,bottomHolder);
            }else{
                bottomHolder = (BottomHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
            }
            setBottomData(position,bottomHolder);
            view = convertView;
        }
        return view;
    }

    private void findBottomView(View convertView, BottomHolder bottomHolder) {
        bottomHolder.name = (TextView)convertView.findViewById(R.id.name);
        bottomHolder.regdate= (TextView)convertView.findViewById(R.id.regdate);
        bottomHolder.score = (TextView)convertView.findViewById(R.id.score);
    }

    private void setBottomData(int position, BottomHolder bottomHolder) {
        Score score = scores.get(position);
        bottomHolder.name.setText(score.getName());
        bottomHolder.regdate.setText(WFFunc.getFormatTime(score.getRegdate(),"yyyy-MM-dd HH:mm"));
        // Scores that already start with "-" are shown unchanged, and any other score gets a "+".
        // For example, "20" becomes "+20" and "-5" stays "-5".
        String scoreStr =  score.getScore().substring(0,1);
        if ("-".equals(scoreStr)){
            bottomHolder.score.setText(score.getScore());
        }else {
            bottomHolder.score.setText("+"+score.getScore());
        }
    }

    private class BottomHolder {
        TextView name,regdate,score;
    }

    @Override
    public View getEmptyView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty, null);
        emptyTextView = ((TextView) view.findViewById(R.id.textview));
        emptyTextView.setText(emptyString);
        int width = parent.getWidth();
        // The empty row fills the parent's width and its height minus the value WFFunc.dip2px
        // returns for 170.
        int height =  parent.getHeight() - WFFunc.dip2px(mContext, 170);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(width,height);
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public void setEmptyString(String emptyString) {
        // Updates the empty row on screen if one exists, and stores the text so empty rows
        // inflated later use it too.
        if (emptyTextView != null)
            emptyTextView.setText(emptyString);
        this.emptyString = emptyString;
    }
}
