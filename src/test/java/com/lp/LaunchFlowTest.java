/*
 * Drives the host entry activity aium through its launch flow under Robolectric, with ConfigAssets
 * editing config.txt per test. The tests cover the consent dialog variants, the agree and refuse
 * buttons, the permission answer, the notice view tagged rzxx, the hand-off to the game through
 * zsqbau, data clearing, the policy links with and without a local HTTP server, and the age and
 * help dialogs. Static helpers find views by tag in a dialog's decor view and advance the fake
 * main-looper clock.
 */
package com.lp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.kly.tljje.vivo.R;
import com.lp.elqiam.ChggTakeValueDeal;
import com.lp.elqiam.zsqbau;
import com.lp.r.TakeValueManager;
import com.lp.lhsug.AgreementDialog;
import com.lp.lhsug.AgreementDialog2;
import com.lp.lhsug.CommonDialog;
import com.lp.lhsug.VivoChannel;
import com.lp.lhsug.WebAgreementDialog;
import com.lp.util.SPUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ConfigAssets.class)
public class LaunchFlowTest {

    /**
     * ConfigAssets.config is static, so without this reset one test's config edits would reach the
     * next test.
     */
    @After
    public void restoreConfig() {
        ConfigAssets.config = null;
    }

    /**
     * Runs main-looper tasks due within the next ms of virtual time; idle(0) runs only those
     * already due.
     */
    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** 宿主启动 aium: 闪屏3秒, 再500毫秒出隐私弹窗 */
    static aium launch() {
        aium activity = Robolectric.buildActivity(aium.class).setup().get();
        idle(3500);
        return activity;
    }

    static View screen(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    static TextView text(Dialog dialog, String tag) {
        return (TextView) screen(dialog).findViewWithTag(tag);
    }

    /**
     * performClick runs the view's click listener at once; a tag that is absent throws
     * NullPointerException.
     */
    static void click(Dialog dialog, String tag) {
        screen(dialog).findViewWithTag(tag).performClick();
    }

    /**
     * Fires the span whose covered text equals link exactly, without any touch handling; if none
     * matches, nothing happens.
     */
    static void clickSpan(Dialog dialog, String link) {
        TextView agree = text(dialog, "agree_text");
        Spanned spanned = (Spanned) agree.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals(link)) {
                span.onClick(agree);
            }
        }
    }

    /**
     * Checks what McSdkApplication set up from config.txt at startup: the channel, the type name,
     * the language type, and the VIVO ids taken from string resources.
     */
    @Test
    public void appInitReadsChannelConfigAndVivoIds() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof McSdkApplication);
        McSdkManager manager = McSdkManager.getInstance();
        assertEquals("VIVO", manager.umChannel);
        assertEquals("游戏", manager.sdktypeName);
        assertEquals(1, manager.getLanguageType());
        assertEquals("0", manager.singpkg);
        VivoChannel channel = manager.paysdk;
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.VIVO_APPID), channel.AppID);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.VIVO_STOREID), channel.StoreID);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.VIVO_APPKEY), channel.AppKey);
    }

    /**
     * Each pass edits text that was already edited: after type 1 the file holds
     * YINSITYPE<string>1</string>, and set for type 2 replaces that 1. Dismissing and finishing in
     * each round leaves no earlier dialog or activity running into the next one.
     */
    @Test
    public void eachConsentTypeShowsItsDialogWithAppNameAndPermissions() {
        String[] titles = {"温馨提示", "我们保护您的隐私", "温馨提示"};
        for (int type = 1; type <= 3; type++) {
            ConfigAssets.set("YINSITYPE", String.valueOf(type));
            aium activity = launch();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(titles[type - 1], text(dialog, "title_sdk").getText().toString());
            String message = text(dialog, "message_sdk").getText().toString();
            assertTrue(message, message.contains("《McSdk》"));
            // Only types 2 and 3 are expected to list the permissions.
            if (type > 1) {
                assertTrue(message, message.contains("读写存储权限"));
                assertTrue(message, message.contains("读取手机状态权限"));
                assertTrue(message, message.contains("粗略的位置信息"));
            }
            assertEquals("不同意", text(dialog, "negtive_sdk").getText().toString());
            dialog.dismiss();
            activity.finish();
        }
    }

    /**
     * Check_Agree=1 adds the tick-box gate. Without the tick, agreeing only shows a toast and
     * stores nothing; with it, the dialog closes, ysxy becomes true and the three permissions are
     * requested.
     */
    @Test
    public void agreeNeedsTheTickThenSavesConsentAndAsksForPermissions() {
        ConfigAssets.set("Check_Agree", "1");
        aium activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, "positive_sdk");
        assertEquals("您需要勾选同意才能进入游戏", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(SPUtil.getValue(activity, "ysxy", false));

        ((CheckBox) screen(dialog).findViewWithTag("agree_CheckBox")).setChecked(true);
        click(dialog, "positive_sdk");
        assertFalse(dialog.isShowing());
        assertTrue(SPUtil.getValue(activity, "ysxy", false));
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION)));
    }

    /**
     * On the default channel the first two refusals only show a toast and the third finishes the
     * activity. After umChannel becomes XM, the button reads 退出 and a single refusal finishes.
     */
    @Test
    public void refusingToastsTwiceThenFinishesAndXmFinishesAtOnce() {
        aium activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 2; i++) {
            click(dialog, "negtive_sdk");
            assertEquals("您需要阅读并同意后才可以使用本游戏", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
        click(dialog, "negtive_sdk");
        assertTrue(activity.isFinishing());

        McSdkManager.getInstance().umChannel = "XM";
        aium xm = launch();
        Dialog xmDialog = ShadowDialog.getLatestDialog();
        assertEquals("退出", text(xmDialog, "negtive_sdk").getText().toString());
        click(xmDialog, "negtive_sdk");
        assertTrue(xm.isFinishing());
    }

    /**
     * YINSIZHENGCE=0 selects the English CommonDialog with the tick box hidden. Refusing shows an
     * English toast; agreeing still stores ysxy and requests permissions.
     */
    @Test
    public void overseasConfigShowsTheEnglishDialog() {
        ConfigAssets.set("YINSIZHENGCE", "0");
        aium activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog);
        assertEquals("Privacy Policy", text(dialog, "title_sdk").getText().toString());
        assertEquals(View.GONE, screen(dialog).findViewWithTag("agree_CheckBox").getVisibility());
        click(dialog, "negtive_sdk");
        assertEquals("You need to read and agree before you can use this game", ShadowToast.getTextOfLatestToast());
        click(dialog, "positive_sdk");
        assertTrue(SPUtil.getValue(activity, "ysxy", false));
        assertTrue(shadowOf(activity).getLastRequestedPermission() != null);
    }

    /**
     * A denied answer counts one refusal in nopersitionentergame and hands the activity to
     * VivoChannel; a later granted answer leaves the count at 1.
     */
    @Test
    public void permissionAnswerGoesOnAndARefusalIsCounted() {
        aium activity = launch();
        click(ShadowDialog.getLatestDialog(), "positive_sdk");
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] refused = new int[asked.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(1024, asked, refused);
        assertEquals(1, SPUtil.getValue(activity, "nopersitionentergame", 0));
        assertEquals(activity, VivoChannel.getInstance().context);

        int[] granted = new int[asked.length];
        activity.onRequestPermissionsResult(1024, asked, granted);
        assertEquals(1, SPUtil.getValue(activity, "nopersitionentergame", 0));

        // Cleared so that the null check below proves the second launch showed no dialog, since
        // consent is already stored.
        ShadowDialog.reset();
        aium second = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(second, VivoChannel.getInstance().context);
    }

    /**
     * Without the three keys the launch falls back to AgreementDialog. An empty permission answer,
     * as from an interrupted request, counts no refusal and still ends at the view tagged rzxx.
     */
    @Test
    public void missingConfigEntriesAndAnInterruptedPermissionAnswerStillReachTheHealthNotice() {
        // Removing the key names makes the lookups miss, e.g. YINSITYPE<string>1</string> becomes
        // <string>1</string>.
        ConfigAssets.config = aium.getAssetFile(RuntimeEnvironment.getApplication(), "config.txt")
                .replace("YINSIZHENGCE", "").replace("YINSITYPE", "").replace("JKZG", "");
        aium activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog);
        click(dialog, "positive_sdk");
        activity.onRequestPermissionsResult(1024, new String[0], new int[0]);
        // Lets any work already due on the main looper run before the notice is read.
        idle(0);
        assertEquals(0, SPUtil.getValue(activity, "nopersitionentergame", 0));
        TextView notice = (TextView) activity.getWindow().getDecorView().findViewWithTag("rzxx");
        assertEquals(activity.getString(R.string.sdk_rzxx), notice.getText().toString());
    }

    /**
     * With consent stored, launch shows no dialog, logs in and shows the notice. 3000 ms later the
     * activity finishes and starts zsqbau, which starts the game's MainActivity and finishes as
     * well.
     */
    @Test
    public void consentGivenLaunchLogsInShowsHealthNoticeAndHandsOffToTheGame() {
        SPUtil.putValue(RuntimeEnvironment.getApplication(), "ysxy", true);
        aium activity = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        TextView notice = (TextView) activity.getWindow().getDecorView().findViewWithTag("rzxx");
        assertEquals(activity.getString(R.string.sdk_rzxx), notice.getText().toString());
        assertFalse(activity.isFinishing());
        // 取值 110GG3 之后游戏读到的广告开关
        ChggTakeValueDeal.getInstance().init(activity);
        assertEquals(3, ChggTakeValueDeal.getInstance().getGGType());

        // Brings virtual time to 6500 ms after setup.
        idle(3000);
        assertTrue(activity.isFinishing());
        Intent toTransfer = shadowOf(activity).getNextStartedActivity();
        assertEquals(zsqbau.class.getName(), toTransfer.getComponent().getClassName());

        zsqbau transfer = Robolectric.buildActivity(zsqbau.class, toTransfer).setup().get();
        assertEquals("com.kly.tljje.vivo.MainActivity",
                shadowOf(transfer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(transfer.isFinishing());
    }

    /**
     * With JKZG=0 and tn set to 220GG1SD1, launching removes the save file and the prefs file. A
     * qingdang call later the same day keeps the file; after recordTime is moved 25 hours back,
     * the call deletes it for SD1 but not for 110GG3.
     */
    @Test
    public void clearDataRuleClearsOncePerDayAndTheLaunchStillHandsOff() throws Exception {
        SPUtil.putValue(RuntimeEnvironment.getApplication(), "ysxy", true);
        ConfigAssets.set("JKZG", "0");
        File save = new File(RuntimeEnvironment.getApplication().getFilesDir(), "save.dat");
        assertTrue(save.createNewFile());
        // 游戏自己的存档, 启动时还没读过
        File prefs = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "shared_prefs/game_save.xml");
        // Written straight to disk so the clear has a prefs file to remove; getSharedPreferences
        // then finds an empty map.
        Files.write(prefs.toPath(), "<map><int name=\"level\" value=\"7\" /></map>".getBytes(StandardCharsets.UTF_8));
        // tn lives on a singleton, so the finally block puts 110GG3 back for later tests even if
        // launch fails.
        TakeValueManager.getInstance().tn = "220GG1SD1";
        aium activity;
        try {
            activity = launch();
        } finally {
            TakeValueManager.getInstance().tn = "110GG3";
        }
        assertFalse(save.exists());
        assertTrue(activity.getSharedPreferences("game_save", 0).getAll().isEmpty());
        zsqbau transfer = Robolectric.buildActivity(zsqbau.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("com.kly.tljje.vivo.MainActivity",
                shadowOf(transfer).getNextStartedActivity().getComponent().getClassName());

        assertTrue(save.createNewFile());
        activity.qingdang("SD1");
        assertTrue(save.exists());
        // 25 * 60 * 60 * 1000 = 90,000,000 ms, which puts recordTime 25 hours before now.
        SPUtil.putLongValue(activity, "recordTime", System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        activity.qingdang("110GG3");
        assertTrue(save.exists());
        activity.qingdang("SD1");
        assertFalse(save.exists());
    }

    /**
     * Without a server, each policy link opens a WebAgreementDialog on a local asset page, and the
     * back view closes it. Once a local server on port 18080 answers, the privacy link loads the
     * remote page instead.
     */
    @Test
    public void policyLinksOpenTheRemotePolicyWhenItAnswersElseTheLocalFile() throws Exception {
        aium activity = launch();
        Dialog consent = ShadowDialog.getLatestDialog();

        clickSpan(consent, "《隐私政策》");
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy instanceof WebAgreementDialog);
        WebView web = (WebView) screen(policy).findViewWithTag("webview");
        assertEquals("file:///android_asset/test.html", shadowOf(web).getLastLoadedUrl());
        click(policy, "back");
        assertFalse(policy.isShowing());

        clickSpan(consent, "《用户服务协议》");
        Dialog agreement = ShadowDialog.getLatestDialog();
        WebView agreementWeb = (WebView) screen(agreement).findViewWithTag("webview");
        assertEquals("file:///android_asset/useragreement20210224.html", shadowOf(agreementWeb).getLastLoadedUrl());

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the 200 status with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            clickSpan(consent, "《隐私政策》");
            WebView remote = (WebView) screen(ShadowDialog.getLatestDialog()).findViewWithTag("webview");
            assertEquals("http://127.0.0.1:18080/privacy.html", shadowOf(remote).getLastLoadedUrl());
        } finally {
            // Stopped in finally so the port is freed even when the assertion fails.
            server.stop(0);
        }
    }

    /**
     * Calls the age notice and help dialogs directly from a plain Activity. The notice shows age
     * 16 and the extra line, hides the negative button and the tick box, ignores the back key, and
     * closes only on its confirm button.
     */
    @Test
    public void ageNoticeAndHelpShowTheirTextAndCloseOnConfirm() {
        ConfigAssets.set("Check_Agree", "1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        McSdkManager.getInstance().shilingtishi(activity, 16, "本游戏含有轻度卡通暴力。");
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("适龄提示", text(notice, "title_sdk").getText().toString());
        String message = text(notice, "message_sdk").getText().toString();
        assertTrue(message, message.contains("适用于年满16周岁") && message.contains("本游戏含有轻度卡通暴力。"));
        assertEquals(View.GONE, screen(notice).findViewWithTag("negtive_sdk").getVisibility());
        assertEquals(View.GONE, screen(notice).findViewWithTag("agree_CheckBox").getVisibility());
        assertEquals("确定", text(notice, "positive_sdk").getText().toString());
        // Both down and up are sent because Dialog acts on back at key up, after tracking the
        // down.
        notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertTrue(notice.isShowing());
        click(notice, "positive_sdk");
        assertFalse(notice.isShowing());

        // This AgreementDialog2 serves only as the factory; the help dialog it opens is a separate
        // instance.
        new AgreementDialog2(activity).showhelp();
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals("反馈与帮助", text(help, "title_sdk").getText().toString());
        click(help, "positive_sdk");
        assertFalse(help.isShowing());
    }
}
