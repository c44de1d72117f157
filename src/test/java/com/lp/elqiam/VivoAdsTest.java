/*
 * Robolectric tests for the vivo ad wrappers: interstitial, self-rendered native, express native,
 * icon and image. Ads load through preload() or through a showAd() made while not ready. Load
 * answers arrive as main-looper tasks, so tests call idle() before checking isReady, then drive
 * show, close buttons and hidead. Calls records every game callback as a string so tests compare
 * the exact sequence. ChggManager's definex and definey are shared singleton state and are zeroed
 * after each test.
 */
package com.lp.elqiam;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kly.tljje.vivo.R;
import com.lp.dsphh.AdCallback;
import com.lp.dsphh.nativeInterface;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VivoAdsTest {

    /** 游戏的广告回调：记下每次调用 */
    static class Calls implements AdCallback {
        /**
         * Callbacks in call order; close adds its flag and failed adds its message.
         */
        final List<String> list = new ArrayList<>();
        public void onGgShow() { list.add("show"); }
        public void onClick() { list.add("click"); }
        public void onClose(boolean b) { list.add("close " + b); }
        public void onFailed(String s) { list.add("failed " + s); }
        public void onCompleteAward() { list.add("award"); }
    }

    /**
     * JUnit makes a new instance per test method, so each test gets its own activity and content
     * frame.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final ViewGroup content = activity.findViewById(android.R.id.content);
    /**
     * Display size in pixels; positions and sizes are checked as percents of these.
     */
    final int screenW = activity.getWindowManager().getDefaultDisplay().getWidth();
    final int screenH = activity.getWindowManager().getDefaultDisplay().getHeight();

    @After
    public void resetPosition() {
        // These fields live on a singleton, so a test that sets them must not affect later tests.
        ChggManager.getInstance().definex = 0;
        ChggManager.getInstance().definey = 0;
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** 最后加到 activity 内容里的广告 */
    ViewGroup lastAd() {
        // Ads are appended to the content frame, so the newest one is its last child.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    /** 视图在内容区里的位置 {x, y} */
    int[] at(View v) {
        int[] a = new int[2], c = new int[2];
        v.getLocationInWindow(a);
        content.getLocationInWindow(c);
        // Subtracting the content frame's window location makes the result relative to the content
        // frame's top-left corner.
        return new int[]{a[0] - c[0], a[1] - c[1]};
    }

    static VivoNativeExpressView expressIn(ViewGroup ad) {
        // The express view sits as the first child of the ad's first child.
        return (VivoNativeExpressView) ((ViewGroup) ad.getChildAt(0)).getChildAt(0);
    }

    static String text(View ad, int id) {
        return ((TextView) ad.findViewById(id)).getText().toString();
    }

    @Test
    public void interstitialLoadsShowsAndReloadsAfterTheClose() {
        VivoInsertAd ad = new VivoInsertAd(activity, "insert");
        ad.preload();
        // preload() alone is not enough; the ad becomes ready only when its posted load answer
        // runs at idle(0).
        assertFalse(ad.isReady());
        idle(0);
        assertTrue(ad.isReady());

        ad.showAd(new Calls());
        // Showing is posted too; the dialog is up only after idling.
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(ad.isOnShow());

        ArrayList<View> out = new ArrayList<>();
        // The close control is found by its content description "close".
        dialog.getWindow().getDecorView().findViewsWithText(out, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        out.get(0).performClick();
        final boolean[] afterClose = new boolean[2]; // queued after onAdClose, before its new load answers
        new Handler(Looper.getMainLooper()).post(() -> {
            afterClose[0] = ad.isReady();
            afterClose[1] = ad.isOnShow();
        });
        idle(0);
        // After all tasks run, the dialog is gone and a new load has made the ad ready again,
        // while the probe posted earlier saw it neither ready nor showing.
        assertFalse(dialog.isShowing());
        assertFalse(afterClose[0]);
        assertFalse(afterClose[1]);
        assertTrue(ad.isReady());
    }

    @Test
    public void nativeShowsTitleAndTextAndCloseRemovesAndReloads() {
        VivoDefineNativeAd ad = new VivoDefineNativeAd(activity, "native");
        ad.preload();
        idle(0);
        assertTrue(ad.isReady());

        Calls calls = new Calls();
        int before = content.getChildCount();
        ad.showAd(calls);
        ViewGroup shown = lastAd();
        assertEquals(before + 1, content.getChildCount());
        // Title and description follow the position id, so "native" gives "title native".
        assertEquals("title native", text(shown, R.id.title_tv1));
        assertEquals("desc native", text(shown, R.id.desc_tv1));
        // onGgShow is called inside showAd before any idle, while isOnShow turns true only after
        // idling.
        assertEquals(Arrays.asList("show"), calls.list);
        idle(0);
        assertTrue(ad.isOnShow());

        shown.findViewById(R.id.close_iv1).performClick();
        // Close passes false to onClose, removes the view and clears isOnShow, all without idling.
        assertEquals(Arrays.asList("show", "close false"), calls.list);
        assertNull(shown.getParent());
        assertFalse(ad.isOnShow());
        // Idling finishes the reload, so the next showAd displays at once.
        idle(0);
        ad.showAd(calls);
        assertEquals("title native", text(lastAd(), R.id.title_tv1));
    }

    @Test
    public void nativeEmptyPositionIdFailsAndRequestsAgainAfter5s() {
        VivoDefineNativeAd ad = new VivoDefineNativeAd(activity, "");
        Calls calls = new Calls();
        ad.showAd(calls);
        idle(0);
        // An empty position id fails with error code 1, reported once through onFailed.
        assertEquals(Arrays.asList("failed 加载原生广告失败,错误码：1,empty position id"), calls.list);
        // A retry is due 5000 ms after the failure: nothing has happened at 4999 ms, and a second
        // failure arrives at 5000 ms.
        idle(4999);
        assertEquals(1, calls.list.size());
        idle(1);
        assertEquals(2, calls.list.size());
        assertFalse(ad.isReady());
    }

    @Test
    public void showAdWhileNotReadyLoadsInsteadOfShowing() {
        int before = content.getChildCount();
        Calls calls = new Calls();
        List<nativeInterface> ads = Arrays.asList(new VivoInsertAd(activity, "insert"),
                new VivoDefineNativeAd(activity, "native"), new VivoDefineNativeAd1(activity, "express"));
        for (nativeInterface ad : ads) {
            // Each ad type treats showAd while not ready as a load request.
            ad.showAd(calls);
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(before, content.getChildCount());
        idle(0);
        for (nativeInterface ad : ads) {
            assertTrue(ad.isReady());
            assertFalse(ad.isOnShow());
        }
        // Even after the loads finish, nothing is shown and no callback fires; showing needs
        // another showAd.
        assertEquals(before, content.getChildCount());
        assertTrue(calls.list.isEmpty());
    }

    @Test
    public void nativeExpressShowsCentredCloseReloadsAndHideRemoves() {
        VivoDefineNativeAd1 ad = new VivoDefineNativeAd1(activity, "express");
        ad.preload();
        idle(0);
        assertTrue(ad.isReady());

        Calls calls = new Calls();
        ad.showAd(calls);
        ViewGroup shown = lastAd();
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) shown.getLayoutParams()).gravity);
        // idle(1) lets layout run so sizes and window locations are set.
        idle(1);
        VivoNativeExpressView view = expressIn(shown);
        int[] pos = at(view);
        // The view's centre matches half the screen width and half the content height, within 1
        // px.
        assertEquals(screenW / 2, pos[0] + view.getWidth() / 2, 1);
        assertEquals(content.getHeight() / 2, pos[1] + view.getHeight() / 2, 1);
        assertEquals(Arrays.asList("show"), calls.list);
        assertTrue(ad.isOnShow());

        // Child 1 of the express view is its close control.
        view.getChildAt(1).performClick();
        assertEquals(Arrays.asList("show", "close false"), calls.list);
        assertNull(shown.getParent());
        assertFalse(ad.isOnShow());
        // The ad is not ready after a close until the reload answers at idle.
        assertFalse(ad.isReady());
        idle(0);
        assertTrue(ad.isReady());

        ad.showAd(calls);
        ViewGroup again = lastAd();
        // hidead removes the view without a close tap and clears isOnShow.
        ad.hidead();
        assertNull(again.getParent());
        assertFalse(ad.isOnShow());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void nativeExpressGoesAtDefinexDefineyPercentThenTheyReset() {
        ChggManager.getInstance().definex = 50;
        ChggManager.getInstance().definey = 20;
        VivoDefineNativeAd1 ad = new VivoDefineNativeAd1(activity, "express");
        ad.preload();
        idle(0);
        ad.showAd(new Calls());
        idle(1);
        int[] pos = at(expressIn(lastAd()));
        // Placement is a percent of the screen; for example, a 480 px wide screen gives x 240 for
        // 50.
        assertEquals(screenW * 50 / 100, pos[0]);
        assertEquals(screenH * 20 / 100, pos[1]);
        // Both values are zeroed after one use, so they apply to this show only.
        assertEquals(0, ChggManager.getInstance().definex);
        assertEquals(0, ChggManager.getInstance().definey);
    }

    @Test
    public void iconAndImageShowAtTheirPositionAndSize() {
        Calls iconCalls = new Calls(), imageCalls = new Calls();
        // The icon and image constructors take x, y and size in percent plus the callback, and
        // they load and show without a showAd call.
        VivoDefineNativeAd_icon icon = new VivoDefineNativeAd_icon(activity, "icon", 10, 20, 15, iconCalls);
        VivoDefineNativeAd_image image = new VivoDefineNativeAd_image(activity, "image", 50, 60, 40, imageCalls);
        // idle(1) runs the load and the show.
        idle(1);

        ViewGroup iconAd = icon.nativeAdContainer;
        assertEquals(content, iconAd.getParent());
        assertEquals(Arrays.asList(screenW * 10 / 100, screenH * 20 / 100), Arrays.asList(at(iconAd)[0], at(iconAd)[1]));
        // The icon is square, with both sides set to 15 percent of screen width.
        assertEquals(screenW * 15 / 100, iconAd.getLayoutParams().width);
        assertEquals(screenW * 15 / 100, iconAd.getLayoutParams().height);
        assertEquals("title icon", text(iconAd, R.id.title_tv1));
        assertEquals(Arrays.asList("show"), iconCalls.list);

        ViewGroup imageAd = image.nativeAdContainer;
        VivoNativeExpressView view = expressIn(imageAd);
        assertEquals(Arrays.asList(screenW * 50 / 100, screenH * 60 / 100), Arrays.asList(at(view)[0], at(view)[1]));
        // The image width is 40 percent of screen width; its height is not checked.
        assertEquals(screenW * 40 / 100, view.getWidth());
        assertEquals(Arrays.asList("show"), imageCalls.list);

        iconAd.findViewById(R.id.close_iv1).performClick();
        assertEquals(Arrays.asList("show", "close false"), iconCalls.list);
        assertNull(iconAd.getParent());
        // hidead detaches the image ad's container.
        image.hidead();
        assertNull(imageAd.getParent());
    }
}
