/*
 * A ListView that creates its WFImageWorker lazily on the first addTask and hands each image task
 * to it. When the view is detached from the window, clearTasks is called on that worker before the
 * normal detach runs.
 */
package whb.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import whb.framework.image.WFImageTask;
import whb.framework.image.WFImageWorker;

/**
 * 列表控件，可由适配器把行内图片交给它加载。
 */
public class WFListView extends ListView {

	private WFImageWorker imageWorker;

	public WFListView(Context context) {
		super(context);
	}

	public WFListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WFListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 加载某一行的图片；同一ImageView只显示最后一次加入的任务的结果
	 * 
	 * @param position 行位置
	 * @param index 行内图片序号
	 * @param task 图片任务
	 */
	public void addTask(int position, int index, WFImageTask task) {
		if (imageWorker == null) {
			imageWorker = new WFImageWorker(getContext());
		}
		imageWorker.loadImage(task);
	}

	@Override
	protected void onDetachedFromWindow() {
		// No worker exists if addTask was never called, hence the null check.
		if (imageWorker != null) {
			imageWorker.clearTasks();
		}
		super.onDetachedFromWindow();
	}
}
