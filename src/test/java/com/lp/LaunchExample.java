/*
 * Finds the launcher activity through the package manager, creates and resumes it under
 * Robolectric, and advances the fake main-looper clock 3500 ms. It then prints the application
 * class, the launcher class and the text of five tagged views in the latest dialog.
 */
package com.lp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * 启动示例, 不是测试: 做宿主(Android)的事, 别的不做。
 * 由manifest创建 McSdkApplication, 启动 LAUNCHER 活动 (com.lp.aium),
 * 走过闪屏(3秒)和隐私弹窗前的500毫秒, 打印屏幕上的隐私弹窗。
 * 运行: mvn -q test -Dtest=LaunchExample
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

    @Test
    public void launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("launcher: " + launcher.getComponent().getClassName());
        Class<? extends Activity> activityClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume, and makes it visible.
        Robolectric.buildActivity(activityClass, launcher).setup();
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);

        // This is null if no dialog appeared in that time, which makes the next line throw.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View screen = dialog.getWindow().getDecorView();
        System.out.println("=== " + dialog.getClass().getSimpleName() + " ===");
        for (String tag : new String[]{"title_sdk", "message_sdk", "agree_text", "negtive_sdk", "positive_sdk"}) {
            // Buttons extend TextView, so the two button tags can be cast the same way.
            System.out.println("[" + tag + "] " + ((TextView) screen.findViewWithTag(tag)).getText());
        }
    }
}
