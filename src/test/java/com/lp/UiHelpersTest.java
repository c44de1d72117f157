/*
 * Robolectric tests for the SDK's on-screen pieces, covering the UI manager, canvas buttons and
 * their tap areas, number and tile drawing, comma-list parsing, the consent canvas, the common
 * dialog, the floating balls with their menus, and device-id lookup. Most tests build a fresh
 * activity and drive views with synthetic touches or clicks. They then advance the paused main
 * looper with idle() so that posted and delayed tasks run before the asserts. Config values come
 * from the ConfigAssets shadow, and the float views keep static state, so reset() clears both
 * after every test.
 */
package com.lp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lp.lhsug.AgreementCanvasView;
import com.lp.lhsug.CommonDialog;
import com.lp.lhsug.WebAgreementDialog;
import com.lp.ui.DialogLibaoView;
import com.lp.ui.ExtendButtonView;
import com.lp.ui.ImageUtil;
import com.lp.ui.MyCanvasView;
import com.lp.ui.Position;
import com.lp.ui.Positon;
import com.lp.ui.StringUtil;
import com.lp.util.ImeiUtils;
import com.lp.util.SyFloatView;
import com.lp.util.SyFloatView1;
import com.lp.util.SyFloatView2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/**
 * ConfigAssets is installed as a shadow; tests feed it config text through set() or by assigning
 * its static config field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ConfigAssets.class)
public class UiHelpersTest {

    @After
    public void reset() {
        // Drops any config a test supplied so it cannot leak into the next test.
        ConfigAssets.config = null;
        // The three float view classes keep their layer and shown flag in static fields, which
        // outlive a test; without clearing them a later test would start from the previous test's
        // layer and flag.
        for (Class<?> c : new Class<?>[]{SyFloatView.class, SyFloatView1.class, SyFloatView2.class}) {
            ReflectionHelpers.setStaticField(c, "sFloatingLayer", null);
            ReflectionHelpers.setStaticField(c, "IS_SHOW_BALL", false);
        }
    }

    static Activity activity() {
        // setup() takes the activity through create, start and resume, so its window and content
        // frame exist before anything is added.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** 按画布设计坐标点一下 */
    static void tap(View canvas, float x, float y) {
        // Multiplies by the canvas scale factors so callers pass design coordinates; for example,
        // with scalew 2 a tap at design x 112 lands at pixel 224.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                x * MyCanvasView.scalew, y * MyCanvasView.scaleh, 0));
    }

    static void idle(long ms) {
        // Runs main-looper tasks due within the next ms milliseconds, moving the paused clock
        // forward so delayed posts fire in order.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    static TextView text(Dialog d, String tag) {
        // Dialog parts are found by view tag, not id, so tags such as title_sdk and message_sdk
        // must match the ones the dialogs set.
        return (TextView) d.getWindow().getDecorView().findViewWithTag(tag);
    }

    static String message(Dialog d) {
        return text(d, "message_sdk").getText().toString();
    }

    /** 悬浮球: 加到窗口上的 TYPE_APPLICATION_ATTACHED_DIALOG 视图 */
    static List<View> balls(Activity a) {
        List<View> balls = new ArrayList<>();
        // Keeps only window views whose type is attached-dialog, which is how the balls are added;
        // the test later indexes the list by show order.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews()) {
            if (((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG) {
                balls.add(v);
            }
        }
        return balls;
    }

    static ViewGroup menu(Activity a, int i) {
        // Floating menus are added to the content frame, so the index depends on how many menus
        // were added before.
        return (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(i);
    }

    @Test
    public void uiManagerToastsRunsOnUiShowsFullScreenDialogAndAddsButtons() {
        Activity a = activity();
        McUIManager ui = McUIManager.getInstance();
        ui.init(a);
        ui.toastShow("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        boolean[] ran = {false};
        // The one-slot array lets the lambda report back; the assert follows with no idle, so it
        // shows the task ran before runUiThead returned.
        ui.runUiThead(() -> ran[0] = Looper.myLooper() == Looper.getMainLooper());
        assertTrue(ran[0]);

        TextView panel = new TextView(a);
        ui.showDialogView(panel);
        Dialog d = ShadowDialog.getLatestDialog();
        // The panel's root being the dialog's decor view shows it became the dialog content.
        assertTrue(d instanceof DialogLibaoView && d.isShowing() && panel.getRootView() == d.getWindow().getDecorView());
        WindowManager.LayoutParams lp = d.getWindow().getAttributes();
        // Width and height equal the display metrics in pixels, so the dialog covers the whole
        // screen.
        assertEquals(a.getResources().getDisplayMetrics().widthPixels, lp.width);
        assertEquals(a.getResources().getDisplayMetrics().heightPixels, lp.height);
        ui.Closedialogview();
        assertFalse(d.isShowing());

        View button = new View(a);
        ui.addViewButton(button);
        assertSame(a.findViewById(android.R.id.content), button.getParent());
    }

    @Test
    public void canvasButtonsClickWhenVisibleMoveOnDrawAndLoadFromUiFile() {
        Activity a = activity();
        int[] clicks = {0}, arrived = {0};
        // The button sits at (10,10) on an 800x480 design canvas; the tap at (112,80) falls on it,
        // and the same tap after hide() is ignored.
        ExtendButtonView ev = new ExtendButtonView(a, "shiling/home.png", () -> clicks[0]++, 10, 10, 800, 480);
        tap(ev, 112, 80);
        assertEquals(1, clicks[0]);
        ev.hide();
        tap(ev, 112, 80);
        assertEquals(1, clicks[0]);
        ev.show();

        // 横向滑到 x=400: 每画一帧走一步, 到了回调一次
        ev.runActionMove(new Positon(400, 48), 1, () -> arrived[0]++);
        // Only the position update done inside draw() matters here, so a small bitmap is enough.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        ev.draw(canvas);
        // One frame already moves the button to x 86.4; 60 more frames bring it within 6.5 of 400,
        // and the arrival callback fires once, not on every later frame.
        assertEquals(86.4f, ev.getX(), 0.01f);
        for (int i = 0; i < 60; i++) {
            ev.draw(canvas);
        }
        assertEquals(1, arrived[0]);
        assertEquals(400, ev.getX(), 6.5f);

        MyCanvasView ui = new MyCanvasView(a);
        // Sets the 800x480 size the canvas is laid out against before MainScene.json is loaded.
        MyCanvasView.setWH(800, 480);
        ui.addUIXML("MainScene.json");
        assertNotNull(ui.getImageButtonByTag(5));
        ui.getImageButtonByTag(6).setOnClickListen(() -> clicks[0] = 100);
        // Design y 380 (480 minus 100) hits the button that the layout file gave tag 6.
        tap(ui, 600, 480 - 100);
        assertEquals(100, clicks[0]);
        // 挪了位置, 点击区域跟着走
        ui.getImageButtonByTag(6).setPosition(new Positon(10, 10));
        clicks[0] = 0;
        // (12,12) is inside the moved button; clicks becomes 100 again only if the hit area
        // followed setPosition.
        tap(ui, 12, 12);
        assertEquals(100, clicks[0]);
    }

    @Test
    public void numbersDrawCenteredAndPiecesReassembleInPlace() {
        List<Float> xs = new ArrayList<>(), ys = new ArrayList<>();
        // Overriding drawBitmap records each left and top instead of painting, so positions can be
        // read directly.
        Canvas canvas = new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                xs.add(left);
                ys.add(top);
            }
        };
        // 10个数字一排, 每个宽10: 123 居中在 x=100 上, 占 85..115
        ImageUtil.drawNumber(Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888), 123, canvas, 100, 0, Position.CENTER);
        // Digits come out ones first: 3 at 105, 2 at 95, then 1 at 85, so the list order checks
        // right-to-left drawing.
        assertEquals(Arrays.asList(105f, 95f, 85f), xs);
        xs.clear();
        ys.clear();
        // 9x6 块, 每块10x10, 拼回 (5,5) 起的原图
        ImageUtil.drawBitPiece(Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888), 0, canvas, 5, 5);
        // 9 columns times 6 rows gives 54 draws; the last is column 8, row 5, at 5+8*10=85 and
        // 5+5*10=55.
        assertEquals(54, xs.size());
        assertEquals(85f, xs.get(53), 0);
        assertEquals(55f, ys.get(53), 0);
    }

    @Test
    public void listsWithoutATrailingCommaKeepTheirLastValue() {
        // The last item (300) is kept even with no comma after it, and spaces around items are
        // dropped.
        assertArrayEquals(new int[]{100, 200, 300}, StringUtil.getInt("100, 200,300"));
        // A trailing comma adds no empty entry, and a leading space is ignored.
        assertArrayEquals(new int[]{100, 200}, StringUtil.getInt(" 100,200,"));
        assertArrayEquals(new float[]{1.5f, 2f}, StringUtil.getFloatArr("1.5, 2"), 0);
        assertArrayEquals(new String[]{"a", "b"}, StringUtil.getStr("a, b"));
    }

    @Test
    public void consentCanvasButtonsInPortraitAndLandscape() {
        Activity a = activity();
        McUIManager.getInstance().init(a);
        boolean[] agreed = {false};
        AgreementCanvasView view = new AgreementCanvasView(a, () -> agreed[0] = true);
        McUIManager.getInstance().showDialogView(view);
        Dialog consent = ShadowDialog.getLatestDialog();
        // Design point (360,607) opens the web agreement dialog on top of the consent dialog.
        tap(view, 360, 607);
        assertTrue(ShadowDialog.getLatestDialog() instanceof WebAgreementDialog);
        // (160,720) shows a single toast instead of agreeing.
        tap(view, 160, 720);
        assertEquals(1, ShadowToast.shownToastCount());
        // 竖屏的退出键在背景右上角里 (621,330), 点得到
        tap(view, 645, 354);
        // Exit both dismisses the consent dialog and finishes the activity.
        assertFalse(consent.isShowing());
        assertTrue(a.isFinishing());
        tap(view, 560, 720);
        assertTrue(agreed[0]);

        // +land adds the landscape qualifier for activities built after it, so the consent layout
        // switches.
        RuntimeEnvironment.setQualifiers("+land");
        Activity land = activity();
        McUIManager.getInstance().init(land);
        AgreementCanvasView landView = new AgreementCanvasView(land, () -> agreed[0] = false);
        McUIManager.getInstance().showDialogView(landView);
        Dialog landConsent = ShadowDialog.getLatestDialog();
        // In landscape the exit point is (1064,174); agreed stays true, showing that exit does not
        // run the agree callback, which would set it false.
        tap(landView, 1064, 174);
        assertFalse(landConsent.isShowing());
        assertTrue(land.isFinishing());
        assertTrue(agreed[0]);
    }

    @Test
    public void commonDialogShowsTextCallsListenerGoesSingleAndFinishesOnBack() {
        Activity a = activity();
        StringBuilder clicks = new StringBuilder();
        // Each setter returns the dialog, so the calls chain.
        CommonDialog d = new CommonDialog(a).setTitle("标题").setMessage("内容").setPositive("好").setNegtive("不要");
        d.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            public void onPositiveClick() { clicks.append("P"); }
            public void onNegtiveClick() { clicks.append("N"); }
        });
        d.show();
        assertEquals("标题", text(d, "title_sdk").getText().toString());
        assertEquals("内容", message(d));
        assertEquals("不要", text(d, "negtive_sdk").getText().toString());
        text(d, "positive_sdk").performClick();
        text(d, "negtive_sdk").performClick();
        assertEquals("PN", clicks.toString());
        // Calling show() again after setSingle(true) hides the negative button.
        d.setSingle(true).show();
        assertEquals(View.GONE, text(d, "negtive_sdk").getVisibility());
        // A back key on the dialog finishes the owning activity.
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void floatingBallsShowAtPercentMenuAndTapShowAgeNoticeAndClose() {
        // Age is set to 16; ball 1's notice uses it, while the first menu's item still shows the
        // 12-year text.
        ConfigAssets.set("age", "16");
        Activity a = activity();
        SyFloatView.getInstance(a, 10, 20).show();
        SyFloatView1 one = SyFloatView1.getInstance(a, 50, 50);
        one.show();
        SyFloatView2.getInstance(a, 80, 30).show();
        // 600 ms lets the posted show tasks add all three balls.
        idle(600);
        int w = a.getResources().getDisplayMetrics().widthPixels, h = a.getResources().getDisplayMetrics().heightPixels;
        List<View> balls = balls(a);
        assertEquals(3, balls.size());
        int[][] at = {{10, 20}, {50, 50}, {80, 30}};
        for (int i = 0; i < 3; i++) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) balls.get(i).getLayoutParams();
            // Position is a percent of the display with integer division; for example, ball 0 sits
            // at w*10/100 across and h*20/100 down.
            assertEquals(w * at[i][0] / 100, lp.x);
            assertEquals(h * at[i][1] / 100, lp.y);
        }

        // After a further 2000 ms the first ball's menu is in the content frame, to the right of
        // the ball.
        idle(2000);
        ViewGroup menu = menu(a, 0);
        assertTrue(menu.getX() > w * 10 / 100);
        menu.getChildAt(0).performClick();
        assertTrue(message(ShadowDialog.getLatestDialog()).contains("年满12周岁"));

        View ball1 = balls.get(1);
        // A down then an up at the same point 50 ms later counts as a tap, not a drag.
        ball1.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball1.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(message(ShadowDialog.getLatestDialog()).contains("年满16周岁"));
        // config.txt 里没有 age: 按12岁提示, 不崩
        ConfigAssets.config = "";
        ball1.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball1.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(message(ShadowDialog.getLatestDialog()).contains("年满12周岁"));

        // 收起后马上再展开: 收起的延时任务不动新菜单; 连收两次也不崩
        one.showMenu(0);
        one.hideMenu();
        one.showMenu(0);
        ViewGroup oneMenu = menu(a, 2);
        idle(600);
        // The hide task queued by the first hideMenu must not detach the menu shown after it.
        assertNotNull(oneMenu.getParent());
        one.hideMenu();
        // A second hideMenu while one is pending must not throw, and the menu is gone after
        // idling.
        one.hideMenu();
        idle(600);
        assertNull(oneMenu.getParent());

        SyFloatView.getInstance(a, 0, 0).close();
        one.close();
        SyFloatView2.getInstance(a, 0, 0).close();
        // close() removes each ball from the window, leaving none.
        assertTrue(balls(a).isEmpty());
    }

    @Test
    public void floatView2MenuAddsClearDataOnHwAndMoreOnOppo() throws Exception {
        String[] channels = {"VIVO", "HW", "OPPO"};
        for (String channel : channels) {
            // The channel is set before reset() and a fresh activity, so this round's menu is
            // built for it.
            McSdkManager.getInstance().umChannel = channel;
            reset();
            Activity a = activity();
            SyFloatView2.getInstance(a, 0, 50).show();
            idle(2000);
            ViewGroup menu = menu(a, 0);
            // VIVO gets two menu items; HW and OPPO get a third.
            assertEquals(channel.equals("VIVO") ? 2 : 3, menu.getChildCount());
            menu.getChildAt(0).performClick();
            assertTrue(message(ShadowDialog.getLatestDialog()).contains("年满12周岁"));
            menu.getChildAt(1).performClick();
            Dialog policy = ShadowDialog.getLatestDialog();
            assertTrue(policy instanceof WebAgreementDialog);
            if (channel.equals("VIVO")) {
                continue;
            }
            // An empty save.dat is created so the third item has a file it could delete.
            File save = new File(a.getFilesDir(), "save.dat");
            assertTrue(save.createNewFile());
            menu.getChildAt(2).performClick();
            if (channel.equals("OPPO")) {
                // On OPPO the third item opens no new dialog and leaves the file.
                assertSame(policy, ShadowDialog.getLatestDialog());
                assertTrue(save.exists());
                continue;
            }
            // On HW a confirm alert comes first; the file stays until its positive button is
            // pressed and the looper has run.
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("确定清除数据存档吗", Shadow.<ShadowAlertDialog>extract(confirm).getMessage().toString());
            assertTrue(save.exists());
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(save.exists());
        }
    }

    @Test
    public void floatingBallsMoveToTheNextActivityAfterTheFirstIsDestroyed() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        SyFloatView.getInstance(first.get(), 10, 20).show();
        SyFloatView2.getInstance(first.get(), 80, 30).show();
        idle(600);
        // The first activity is destroyed before asking again, so getInstance with the new
        // activity must put both balls there.
        first.destroy();
        Activity b = activity();
        SyFloatView.getInstance(b, 10, 20).show();
        SyFloatView2.getInstance(b, 80, 30).show();
        idle(600);
        // Exactly two balls have the new activity as their context.
        assertEquals(2, balls(b).stream().filter(v -> v.getContext() == b).count());
    }

    @Test
    public void deviceIdHasNoImeiAboveSdk29AndAnswersWithTheDeviceId() {
        Activity a = activity();
        // A known ANDROID_ID is written so the answer can be compared with it.
        Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a1e7b2d4c60");
        // getImei gives null on this runtime.
        assertNull(ImeiUtils.getImei(a));
        String[] got = {null};
        // got is read only after idling the main looper; the callback receives the ANDROID_ID
        // written above.
        aium.getImeiOaid(a, m -> got[0] = m);
        ShadowLooper.idleMainLooper();
        assertEquals("5f3c9a1e7b2d4c60", got[0]);
    }
}
