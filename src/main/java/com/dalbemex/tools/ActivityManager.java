/*
 * Process-wide singleton that tracks open activities in one stack. addActivity pushes them; they
 * are later removed and finished singly, by exact class, or all at once. finish() is skipped for
 * any activity already finishing.
 */
package com.dalbemex.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity 栈管理
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final Stack<Activity> mActivityStack = new Stack<>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * Returns the live stack, not a copy, so a caller's changes act on the manager itself.
     */
    public Stack<Activity> getmActivityStack() {
        return mActivityStack;
    }

    public void addActivity(Activity activity) {
        // Duplicates are kept, and a later remove drops only the first match.
        mActivityStack.add(activity);
    }

    /**
     * 移出栈并关闭（不在栈中的也可传入）
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        mActivityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 关闭指定类的所有 Activity
     */
    public void finishActivity(Class<?> cls) {
        // Iterates a copy because finishActivity removes from the stack; only the exact class
        // matches, so subclasses stay open.
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        List<Activity> all = new ArrayList<>(mActivityStack);
        // Emptied first, so the stack is already empty while each finish() runs.
        mActivityStack.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
