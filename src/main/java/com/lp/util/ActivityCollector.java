/*
 * Lazily created singleton that holds activities registered through addActivity until exit()
 * finishes each one and empties the list.
 */
package com.lp.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

// 记录打开的Activity, 退出时全部关闭
public class ActivityCollector {

    public static ActivityCollector instance;
    List<Activity> activities = new ArrayList<>();

    public static ActivityCollector getInstance() {
        if (instance == null) {
            instance = new ActivityCollector();
        }
        return instance;
    }

    /**
     * There is no duplicate check, so an activity added twice is finished twice.
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void exit() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
