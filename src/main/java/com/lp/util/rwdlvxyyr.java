package com.lp.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

// 记录打开的Activity, 退出时全部关闭
public class rwdlvxyyr {

    public static rwdlvxyyr instance;
    List<Activity> activities = new ArrayList<>();

    public static rwdlvxyyr getInstance() {
        if (instance == null) {
            instance = new rwdlvxyyr();
        }
        return instance;
    }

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
