/*
 * Robolectric tests for the vivo payment channel held as McSdkManager's paysdk, covering login,
 * payment outcomes, recovery of unconfirmed orders, the exit dialog, message commands and the
 * game-center award. Tests log in through start(), which runs requestActivityOncreate and then
 * login, and they idle the main looper because results come back as posted tasks.
 * VivoUnionSDK.setNextPayResult picks the outcome of the next payment. Pending orders are read
 * from the pay_request_requestids preferences, and paid-but-unreported orders from a second
 * preference file.
 */
package com.lp.lhsug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.lp.McSdkManager;
import com.lp.dsphh.ExitListener;
import com.lp.dsphh.PayListener;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VivoChannelTest {

    /**
     * Every listener and the login callback append here, so tests compare one ordered sequence.
     */
    final List<String> calls = new ArrayList<>();
    final PayListener pay = new PayListener() {
        public void onCancel(int id) { calls.add("cancel " + id); }
        public void onSuccess(int id) { calls.add("success " + id); }
        public void onFalse(int id) { calls.add("false " + id); }
    };
    /**
     * Taken from the singleton, so every test uses the same channel object.
     */
    final VivoChannel channel = McSdkManager.getInstance().paysdk;

    /** 如 aium.next(): 活动, requestActivityOncreate, 再把登录回调交给渠道 */
    Activity start() {
        return start(Robolectric.buildActivity(Activity.class).setup().get());
    }

    Activity start(Activity activity) {
        McSdkManager.getInstance().requestActivityOncreate(activity);
        channel.login(activity, () -> calls.add("login"));
        return activity;
    }

    Activity loggedIn() {
        Activity activity = start();
        // Idling delivers the login result; clearing then drops "login" so later asserts see only
        // what follows.
        ShadowLooper.idleMainLooper();
        calls.clear();
        return activity;
    }

    static String cache() {
        // Pending orders are kept as one string; an empty string, the default, means none are
        // waiting.
        return RuntimeEnvironment.getApplication().getSharedPreferences("pay_request_requestids", Context.MODE_PRIVATE)
                .getString("UN_CHECK_PAY_REQUEST_CODE", "");
    }

    static boolean unreportedPaidOrders() {
        return !RuntimeEnvironment.getApplication()
                .getSharedPreferences("vivo_union_standin_orders", Context.MODE_PRIVATE).getAll().isEmpty();
    }

    @Test
    public void loginSetsThePlayerThenCallsBack() {
        Activity activity = start();
        // Login answers through the looper, so nothing is recorded before idling.
        assertTrue(calls.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("login"), calls);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // mUid serves as the failure message and must start with vivo_.
        assertTrue(channel.mUid, channel.mUid.startsWith("vivo_"));
        assertEquals(activity, channel.context);
    }

    @Test
    public void paidPaymentGrantsItsIdAndIsReportedComplete() {
        loggedIn();
        VivoUnionSDK.setNextPayResult(0);
        channel.mcpay(2, 9.9f, "钻石", pay);
        // Before the result arrives, the order is cached as number, 003, product, the same number
        // again, then price in cents and ';', so 9.9 becomes 990.
        assertTrue(cache(), cache().matches("(\\d+),003,钻石,\\1,990;"));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("success 2"), calls);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // A delivered success empties the cache and leaves no unreported paid order.
        assertEquals("", cache());
        assertFalse(unreportedPaidOrders());
    }

    @Test
    public void unpaidCancelledAndFailedAnswerTheirOwnCallbackAndDropTheOrder() {
        loggedIn();
        // With no result chosen, the payment ends as cancelled.
        channel.mcpay(0, 6f, "月卡", pay);
        ShadowLooper.idleMainLooper();
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        // -2 gives a failure; each outcome reaches its own callback with its id, and neither order
        // stays cached.
        VivoUnionSDK.setNextPayResult(-2);
        channel.mcpay(11, 6f, "月卡", pay);
        ShadowLooper.idleMainLooper();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("cancel 0", "false 11"), calls);
        assertEquals("", cache());
    }

    @Test
    public void unconfirmedPaymentIsRecoveredOnceByTheQuery() {
        loggedIn();
        // -100 leaves the payment unconfirmed with no callback until doQuery finds it paid, and
        // success is reported once.
        VivoUnionSDK.setNextPayResult(-100);
        channel.mcpay(4, 6f, "礼包", pay);
        ShadowLooper.idleMainLooper();
        channel.doQuery(pay);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("success 4"), calls);
        assertEquals("", cache());
        assertFalse(unreportedPaidOrders());
    }

    @Test
    public void lostOrderIsGrantedFromTheCacheKeptAcrossActivityInitAndNotWithoutIt() {
        loggedIn();
        Activity again = Robolectric.buildActivity(Activity.class).setup().get();
        // The unconfirmed order stays in the cache, and the login on the new activity grants it
        // after "login".
        VivoUnionSDK.setNextPayResult(-100);
        channel.mcpay(9, 6f, "礼包", pay);
        start(again);                          // 游戏重进: 新活动重新读订单缓存
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("login", "success 9"), calls);
        assertEquals("", cache());

        calls.clear();
        again = Robolectric.buildActivity(Activity.class).setup().get();
        VivoUnionSDK.setNextPayResult(-100);
        channel.mcpay(5, 6f, "礼包", pay);
        // Once the cache is wiped, the lost order cannot be found, so only login is reported.
        again.getSharedPreferences("pay_request_requestids", Context.MODE_PRIVATE).edit().clear().commit();
        start(again);                          // 缓存没了 (清数据) 再重进
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("login"), calls);
    }

    @Test
    public void exitCancelKeepsTheGameAndConfirmFinishesIt() throws Exception {
        Activity activity = loggedIn();
        ExitListener exit = new ExitListener() {
            public void onExit() { calls.add("exit"); }
            public void onCancel() { calls.add("cancel"); }
        };
        // The first dialog is cancelled with the negative button and the second confirmed with the
        // positive one.
        channel.exit(exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        channel.exit(exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("cancel", "exit"), calls);
        // Confirming calls onExit, but the activity finishes only after a real 600 ms wait
        // followed by idling.
        assertFalse(activity.isFinishing());
        Thread.sleep(600);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messagesOpenTheStoreReviewAnswerChannelInfoAndSurviveBadInput() {
        Activity activity = loggedIn();
        // A haoping action opens the vivo app store on this package's details page with
        // th_name=need_comment.
        channel.getMessage("key:1,actiontype:haoping,action:comment", calls::add);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName() + "&th_name=need_comment",
                store.getDataString());
        assertEquals("com.bbk.appstore", store.getPackage());

        // getChannelInfo answers through the callback with package name and AppID; a bare
        // "haoping" without key and action pairs starts nothing and answers nothing.
        channel.getMessage("key:2,actiontype:getChannelInfo,action:read", calls::add);
        channel.getMessage("haoping", calls::add);
        ShadowLooper.idleMainLooper();
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).contains("packageName=" + activity.getPackageName())
                && calls.get(0).contains("appId=" + channel.AppID));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void gameCenterAwardOnlyAfterItReallyOpens() {
        Activity activity = loggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);   // 没装游戏中心
        // With activity checks on, the game-center intent cannot be resolved and no award is set.
        channel.enterGameCenter(activity);
        assertFalse(channel.isGetAward());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // Once the start succeeds, the intent targets com.vivo.game with ACTION_MAIN and the award
        // flag is set.
        channel.enterGameCenter(activity);
        Intent center = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.vivo.game", center.getPackage());
        assertEquals(Intent.ACTION_MAIN, center.getAction());
        assertTrue(channel.isGetAward());
        // more() runs with no assertion, so the test only requires that it does not throw.
        McSdkManager.getInstance().more();
    }
}
