package com.dalrofen.www.app.base;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the activities alive now, newest on top. BaseActivity adds each one in onCreate and
 * removes it in onDestroy.
 */
public class ViewManager {

    private final Stack<Activity> activityStack = new Stack<>();

    private ViewManager() {
    }

    private static class InstanceHolder {
        private static final ViewManager instance = new ViewManager();
    }

    public static ViewManager getInstance() {
        return InstanceHolder.instance;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Takes the activity off the stack and finishes it unless it is finishing or destroyed already
     * (BaseActivity calls this from onDestroy, also when the activity is recreated).
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }
    }
}
