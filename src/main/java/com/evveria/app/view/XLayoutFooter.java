/*
 * Builds a four-tab bottom bar from the x_layout_footer layout and keeps one tab marked as
 * selected. Tapping a tab stores its index in the static SelectIndex, updates the selected state
 * of the tab views, and passes the index to the IFooterListener if one is set. Every footer
 * instance shares SelectIndex, so a new footer opens on the tab chosen last.
 */
package com.evveria.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evveria.app.R;

public class XLayoutFooter extends RelativeLayout implements View.OnClickListener{
    private RelativeLayout mContainer;
    private TextView text01,text02,text03,text04;
    TextView[] textViews;
    /**
     * Tab indices are 0 index, 1 pinketuan, 2 chaoshi and 3 wode.
     */
    public static int SelectIndex=0;
	
	public XLayoutFooter(Context context) {
		super(context);
		initView(context);
	}
	public XLayoutFooter(Context context,AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}


    /**
	 * 初始化
	 * @param context
     */
    @SuppressLint("InflateParams")
	private void initView(Context context) {
        // Inflating with a null parent drops the XML root's layout params, so explicit params are
        // given when it is added below.
        mContainer = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.x_layout_footer, null);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        this.addView(mContainer, lp);

        text01 = (TextView)mContainer.findViewById(R.id.tv_index);
        text01.setOnClickListener(this);

        text02 = (TextView)mContainer.findViewById(R.id.tv_pinketuan);
        text02.setOnClickListener(this);

        text03 = (TextView)mContainer.findViewById(R.id.tv_chaoshi);
        text03.setOnClickListener(this);

        text04 = (TextView)mContainer.findViewById(R.id.tv_wode);
        text04.setOnClickListener(this);

        // Array positions must match the indices set in onClick, because bottomItemSelected looks
        // views up by index.
        textViews = new TextView[]{text01,text02,text03,text04};
        // No listener can be set during construction, so this only restores the selected look and
        // notifies no one.
        bottomItemSelected(SelectIndex);
    }

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_chaoshi:
                SelectIndex=2;
                bottomItemSelected(SelectIndex);
                if (iFooterListener!=null){
                    iFooterListener.switchActivity(SelectIndex);
                }
                break;
            case R.id.tv_index:
                SelectIndex=0;
                bottomItemSelected(SelectIndex);
                if (iFooterListener!=null){
                    iFooterListener.switchActivity(SelectIndex);
                }
                break;
            case R.id.tv_pinketuan:
                SelectIndex=1;
                bottomItemSelected(SelectIndex);
                if (iFooterListener!=null){
                    iFooterListener.switchActivity(SelectIndex);
                }
                break;
            case R.id.tv_wode:
                SelectIndex=3;
                bottomItemSelected(SelectIndex);
                if (iFooterListener!=null){
                    iFooterListener.switchActivity(SelectIndex);
                }
                break;
		default:
			break;
		}
    }


    /**
     * Stores the index, then, unless it is 1, clears all four views and selects textViews[index].
     * For 1, only SelectIndex changes. An index outside 0 to 3, such as 4, throws
     * ArrayIndexOutOfBoundsException.
     */
    public void bottomItemSelected(int index){
        SelectIndex=index;
        if(1!=index){
            text01.setSelected(false);
            text02.setSelected(false);
            text03.setSelected(false);
            text04.setSelected(false);
            textViews[index].setSelected(true);
        }
    }

    /**
     * Stays null until setiFooterListener is called, so onClick checks it before each callback.
     */
    IFooterListener iFooterListener;


    public void setiFooterListener(IFooterListener iFooterListener) {
        this.iFooterListener = iFooterListener;
    }

    public interface IFooterListener {
        public void switchActivity(int index);
    }
}
