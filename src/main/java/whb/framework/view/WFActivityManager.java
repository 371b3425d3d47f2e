/*
 * Keeps a static, lazily created list of live activities in creation order, which the base
 * activities fill in onCreate and prune in onDestroy. Lookups match the exact runtime class and
 * read from the end of the list.
 */
package whb.framework.view;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Activity管理类
 */
public class WFActivityManager {

	private static ArrayList<Activity> activityList;

	/**
	 * 返回当前所有Activity数量
	 * 
	 * @return 当前所有Activity数量
	 */
	public static int getActivittSize() {
		return activityList == null ? 0 : activityList.size();
	}

	/**
	 * 获取指定Class的最后一个Activity引用
	 * 
	 * @param cl
	 *            指定Class
	 * @return 最后一个Activity引用
	 */
	public static Activity getOneByClass(Class<?> cl) {
		ArrayList<Activity> temp = getListByClass(cl);
		// The last match is the most recently added instance of that class, or null when none is
		// registered.
		return temp.size() != 0 ? temp.get(temp.size() - 1) : null;
	}

	/**
	 * 获取指定Class的Activity引用集合
	 * 
	 * @param cl
	 *            指定Class
	 * @return Activity列表
	 */
	public static ArrayList<Activity> getListByClass(Class<?> cl) {
		ArrayList<Activity> temp = new ArrayList<Activity>();
		if (activityList == null)
			return temp;
		for (Activity ac : activityList) {
			// Exact class equality, so instances of a subclass of cl are not returned.
			if (ac.getClass().equals(cl)) {
				temp.add(ac);
			}
		}
		return temp;
	}

	/**
	 * 添加 Activity
	 * 
	 * @param activity
	 *            Activity引用
	 */
	public static void add(Activity activity) {
		if (null == activityList)
			activityList = new ArrayList<Activity>();
		activityList.add(activity);
	}

	/**
	 * 移除 Activity
	 * 
	 * @param activity
	 *            Activity引用
	 */
	public static void remove(Activity activity) {
		if (activityList != null)
			activityList.remove(activity);
	}

	/**
	 * 退出并关闭所有Activity
	 */
	public static void finishAll() {
		if (activityList != null) {
			// The base classes' finish does not remove entries; removal happens in onDestroy. So
			// the indices stay stable during this loop, and clear then empties the list.
			for (int i = 0; i < activityList.size(); i++) {
				if (null != activityList.get(i)) {
					activityList.get(i).finish();
				}
			}
			activityList.clear();
		}
		System.gc();
	}

	/**
	 * 获取最后一个添加的Activity对象
	 * 
	 * @return 最后一个Activity引用
	 */
	public static Activity getLastActivity() {
		int size = activityList == null ? 0 : activityList.size();
		return size > 0 ? activityList.get(size - 1) : null;
	}

}
