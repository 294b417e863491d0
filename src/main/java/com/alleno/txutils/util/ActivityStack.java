/*
 * Process-wide list of open activities in the order they were added, with the last one treated as
 * the top. Entries are added explicitly and removed when finished through this class, and entries
 * already destroyed are pruned before each lookup. Every access to the list goes through methods
 * synchronized on the single instance, and the finish methods iterate over a copy because
 * finishing removes entries from the list.
 */
package com.alleno.txutils.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的页面栈: 页面创建时入栈, 销毁时出栈
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();
    private boolean backgroundState;

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /** 入栈; 已在栈中的不重复加入 */
    public synchronized void addActivity(Activity activity) {
        // Null and duplicates are dropped, so each activity appears once and keeps its first
        // position.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** 页面登记(入栈), 同 addActivity */
    public void onActivityDestroyed(Activity activity) {
        addActivity(activity);
    }

    /** 出栈并关闭 */
    public synchronized void finishActivity(Activity activity) {
        // Removed first, even when the activity is already finishing; finish is then called only
        // if it is not.
        activities.remove(activity);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public synchronized void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }

    public synchronized void finishAllExcept(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match: a subclass of cls is not equal to it and so is finished as well.
            if (activity.getClass() != cls) finishActivity(activity);
        }
    }

    public synchronized void finishActivitiesOfClass(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) finishActivity(activity);
        }
    }

    /** 已销毁的页面出栈 */
    private void removeDestroyed() {
        for (Activity activity : new ArrayList<>(activities)) {
            // Iterating over the copy means removing an entry cannot throw; callers already hold
            // the lock.
            if (activity.isDestroyed()) activities.remove(activity);
        }
    }

    public synchronized Activity findActivity(Class<?> cls) {
        removeDestroyed();
        // Searches from the top, so if two activities share a class the newest is returned.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == cls) return activities.get(i);
        }
        return null;
    }

    public Activity findActivityByClassName(Class<?> cls) {
        return findActivity(cls);
    }

    /** 按类的简单名称查找 */
    public synchronized Activity findActivityByName(String simpleName) {
        removeDestroyed();
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Simple names ignore the package, so for equal names from different packages the
            // first one found from the top is returned.
            if (activities.get(i).getClass().getSimpleName().equals(simpleName)) return activities.get(i);
        }
        return null;
    }

    public synchronized Activity getCurrentActivity() {
        removeDestroyed();
        // Null when the list is empty, including after every entry has been pruned as destroyed.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public Activity getTopActivity() {
        return getCurrentActivity();
    }

    public void setBackgroundState(boolean state) {
        backgroundState = state;
    }

    /** 本应用的进程不在前台 */
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        // A null process list is treated as background.
        if (processes == null) return true;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                // Any importance other than foreground, such as visible, counts as background.
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // If the app's own process is missing from the list, it also counts as background.
        return true;
    }
}
