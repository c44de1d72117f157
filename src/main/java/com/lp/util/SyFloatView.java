/*
 * Shows a draggable floating ball in an application-attached window over an Activity, with a side
 * menu that slides out of it and an idle timer that tucks the ball half off a screen edge.
 * getInstance keeps one instance and replaces it only when the Activity it was built for is
 * finishing or destroyed. show() attaches the ball once the Activity's window token can be read,
 * retrying every 500 ms, and close() detaches it. The ball sits in a WindowManager window placed
 * by mLayoutParams, while the menu FrameLayout goes into the Activity's content view, aligned to
 * the ball's x and y. Touches on the ball drive dragging, tapping the menu open or shut, and the
 * 2.5 s half-hide message, sharing the flags isOpenMenu, isclick, isAnimRunning and ishelfHide.
 */
package com.lp.util;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lp.McSdkManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class SyFloatView {
    private static final String TAG = "SyFloatView";
    /**
     * Shared instance returned by getInstance; tied to the Context it was created with.
     */
    private static SyFloatView sFloatingLayer = null;
    /**
     * Records which edge AnimationTimerTask last chose to slide toward.
     */
    private static boolean isNearLeft = true;

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;

    private FrameLayout mPopView;
    private Context mContext;

    /**
     * Raw screen coordinates of the last touch point used for drag deltas.
     */
    private float mPrevX, mPrevY;
    /**
     * Screen size in pixels, read once in the constructor and used for clamping, menu offsets and
     * button sizing.
     */
    private int mWidth, mHeight;

    private GetTokenRunnable mGetTokenRunnable;

    /**
     * Maximum press duration in milliseconds for isOnClickEvent to count a touch as a click.
     */
    private final int TOUCH_TIME_THRESHOLD = 150;
    private long mLastTouchDownTime;
    private int mAnimationPeriodTime = 16;
    private AnimationTimerTask mAnimationTask;
    private Timer mAnimationTimer;
    private Handler mHandler = new Handler();

    private FloatingLayerListener mListener;
    /**
     * Static, so it gates show() across instances; set by show() and cleared by close(), by
     * getInstance dropping a stale instance, or after all token attempts fail.
     */
    public static boolean IS_SHOW_BALL = false;

    public static SyFloatView getInstance(Context cxt, int ww, int hh) {
        // Both Contexts are cast to Activity, so callers must pass an Activity. A different
        // Context alone does not replace the instance; the old Activity must also be finishing or
        // destroyed, otherwise the old instance and its ww and hh are kept.
        if (sFloatingLayer != null && sFloatingLayer.mContext != cxt && (((Activity) sFloatingLayer.mContext).isFinishing() || ((Activity) sFloatingLayer.mContext).isDestroyed())) {
            sFloatingLayer = null;
            IS_SHOW_BALL = false;
        }
        if (sFloatingLayer == null) {
            synchronized (SyFloatView.class) {
                if (sFloatingLayer == null) {
                    sFloatingLayer = new SyFloatView(cxt, ww, hh);
                }
            }
        }
        return sFloatingLayer;
    }

    /**
     * xx and yy must be set before initLayoutParams, which turns them into the starting position;
     * initView runs first only because its menu work is posted 2 s later, after mLayoutParams
     * exists.
     */
    private SyFloatView(Context cxt, int ww, int hh) {
        xx = ww;
        yy = hh;
        mContext = cxt;
        mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mHeight = mContext.getResources().getDisplayMetrics().heightPixels;

        initView();
        initWindowManager();
        initLayoutParams();
        initDrag();
    }

    /**
     * Builds the ball from one asset image, then runs an unattended timeline: the menu opens
     * toward the right at 2 s, closes at 7 s, and a half-hide is queued at 10 s, firing about 2.5
     * s later. The last two steps are skipped once any touch has set hasNoOperate to false.
     */
    private void initView() {
        mPopView = new FrameLayout(mContext);
        addButton(mPopView, mContext, "shiling/xfq.png", 0, 0, btnw, null);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showMenu(0);
            }
        }, 2000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasNoOperate) {
                    hideMenu();
                }
            }
        }, 7000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasNoOperate) {
                    sendMsgToHidePop();
                }
            }
        }, 2000 + 4000 * 2);
    }

    /**
     * Current menu container; replaced on every showMenu call and removed by hideMenu.
     */
    FrameLayout fl;
    /**
     * Starts true because initView opens the menu automatically; a tap then closes it instead of
     * reopening it.
     */
    boolean isOpenMenu = true;
    boolean hasNoOperate = true;
    /**
     * Horizontal distance the menu slides from the ball, set in showMenu.
     */
    int buttondis;
    /**
     * xx and yy are the ball's starting position as percentages of screen width and height; btnw
     * is the button size as a percentage of screen size.
     */
    int xx, yy, btnw = 10;
    /**
     * Number of buttons added through addButtonLeft to the current menu; showMenu uses it for
     * leftward offsets.
     */
    int buttonnum = 0;

    /**
     * Menu x where the slide-out starts and where hideMenu slides it back to.
     */
    int startPos = 0;
    boolean isAnimRunning = false;
    boolean isclick = false;

    /**
     * Rebuilds the menu from scratch, slides it from the ball's x to one side over 500 ms, and
     * blocks touches on the ball through isAnimRunning until 600 ms have passed. dir 0 slides
     * right, any other value slides left.
     */
    public void showMenu(final int dir) {
        if (fl != null) {
            fl.removeAllViews();
            if (fl.getParent() != null) {
                ((ViewGroup) fl.getParent()).removeView(fl);
            }
        }
        // Must be reset before addButtonLeft increments it, so offsets count only this menu's
        // buttons.
        buttonnum = 0;
        int flm = 0;
        fl = new FrameLayout(mContext);
        final FrameLayout.LayoutParams flv = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fl.setClickable(true);
        addButtonLeft(fl, mContext, "shiling/shiling.png", 0, 0, btnw, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                McSdkManager.getInstance().shilingtishi(mContext,12,"");
            }
        });
        // Menu top matches the ball's window y, so the two line up vertically.
        flv.topMargin = mLayoutParams.y;
        int x = mLayoutParams.x;
        if (dir == 0) {
            // Integer arithmetic with btnw 10 and mWidth 1080: 10*2/3 = 6, 6*1080/100 = 64, plus
            // 10 gives 74 px to the right of the ball.
            buttondis = btnw * 2 / 3 * mWidth / 100 + 10;
            flm = mLayoutParams.x + buttondis;
            startPos = mLayoutParams.x;
        } else {
            // With one button and mWidth 1080, buttondis is 54, so the menu ends 54 px left of the
            // ball and starts at the ball's x.
            buttondis = btnw * 2 / 3 * mWidth / 100 - 10;
            flm = mLayoutParams.x - buttondis * buttonnum;
            startPos = mLayoutParams.x - buttondis * (buttonnum - 1);
        }
        isAnimRunning = true;
        // Once the slide has finished, the final position is copied into leftMargin so hideMenu
        // can animate back from it; touches are accepted again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isAnimRunning = false;

                if (dir == 0) {
                    flv.leftMargin = mLayoutParams.x + buttondis;
                } else {
                    flv.leftMargin = mLayoutParams.x - buttondis * buttonnum;
                }
            }
        }, 600);
        // Animates the view's x property; the layout margins are not what moves it on screen.
        ObjectAnimator ani = ObjectAnimator.ofFloat(fl, "x", startPos, flm);
        ani.setDuration(500);
        ani.start();

        ((Activity) mContext).addContentView(fl, flv);

    }

    /**
     * Slides the current menu back to startPos over 500 ms, then detaches it after 600 ms. Before
     * showMenu's delayed step has run, leftMargin still holds its default of 0.
     */
    public void hideMenu() {
        if (fl != null && fl.getParent() != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl.getLayoutParams();
            ObjectAnimator ani = ObjectAnimator.ofFloat(fl, "x", params.leftMargin, startPos);
            ani.setDuration(500);
            ani.start();
            isAnimRunning = true;
            final FrameLayout menu = fl;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips cleanup if showMenu swapped in a new menu during the delay, so the new
                    // menu is not removed.
                    if (menu != fl) return;
                    fl.setVisibility(View.GONE);
                    fl.removeAllViews();
                    if (fl.getParent() != null) ((ViewGroup) fl.getParent()).removeView(fl);
                    isOpenMenu = false;
                    isclick = false;
                    isAnimRunning = false;
                }
            }, 600);

        }
    }

    public void openMenu(int x) {
        System.out.println(x);
        showMenu(x);
    }

    /**
     * Wraps an asset image in a square LinearLayout, sized as a percentage of screen width, or of
     * mHeight when the width is larger, i.e. the shorter side. The click listener is attached only
     * when one is given.
     */
    public View addButton(View vg, Context cc, String path, int ll, int tt, int ww, View.OnClickListener listener) {
        Bitmap bi = getImageFromAssetsFile(cc, path);
        int width = cc.getResources().getDisplayMetrics().widthPixels;
        ImageView v = new ImageView(cc);
        v.setBackground(new BitmapDrawable(bi));
        LinearLayout ll1 = new LinearLayout(cc);
        // Example: ww 10 on a 1080x2340 portrait screen gives 108 px; on 2340x1080 landscape the
        // height branch gives 108 px as well.
        int ww1 = width * ww / 100;
        if (width > mHeight) {
            ww1 = mHeight * ww / 100;
        }
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(ww1, ww1);
        pp.leftMargin = ll;
        ll1.setLayoutParams(pp);
        ll1.addView(v);
        if (listener != null) {
            ll1.setOnClickListener(listener);
        }
        ((ViewGroup) vg).addView(ll1);
        return ll1;
    }

    /**
     * Same as addButton but also increments buttonnum, which showMenu reads to place the menu.
     */
    public View addButtonLeft(View vg, Context cc, String path, int ll, int tt, int ww, View.OnClickListener listener) {
        Bitmap bi = getImageFromAssetsFile(cc, path);
        int width = cc.getResources().getDisplayMetrics().widthPixels;
        ImageView v = new ImageView(cc);
        v.setBackground(new BitmapDrawable(bi));
        LinearLayout ll1 = new LinearLayout(cc);
        int ww1 = width * ww / 100;
        if (width > mHeight) {
            ww1 = mHeight * ww / 100;
        }
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(ww1, ww1);
        pp.leftMargin = ll;
        ll1.setLayoutParams(pp);
        ll1.addView(v);
        if (listener != null) {
            ll1.setOnClickListener(listener);
        }
        ((ViewGroup) vg).addView(ll1);
        buttonnum++;
        return ll1;
    }

    /**
     * Returns null when the asset cannot be opened, after printing the stack trace.
     */
    public Bitmap getImageFromAssetsFile(Context cc, String fileName) {
        Bitmap image = null;
        AssetManager am = cc.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

    private void initWindowManager() {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * TYPE_APPLICATION_ATTACHED_DIALOG needs a token from the Activity's window, which
     * GetTokenRunnable supplies. FLAG_NOT_FOCUSABLE leaves key input with the Activity, and
     * FLAG_LAYOUT_NO_LIMITS allows the negative or off-screen x that hidePop uses.
     */
    private void initLayoutParams() {
        mLayoutParams =
                new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        PixelFormat.TRANSLUCENT
                );
        // Top-left gravity makes x and y plain pixel offsets from the screen's top-left corner.
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Example: xx 0 and yy 30 on a 1080x2340 screen place the ball at x 0, y 702.
        mLayoutParams.x = mContext.getResources().getDisplayMetrics().widthPixels * xx / 100;
        mLayoutParams.y = mContext.getResources().getDisplayMetrics().heightPixels * yy / 100;

    }

    private void initDrag() {
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            private float xDownInScreen;
            private float yDownInScreen;
            private float xInScreen;
            private float yInScreen;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch cancels initView's pending auto-close and auto-hide steps.
                hasNoOperate = false;
                // Touches are ignored while a menu slide is in progress.
                if (isAnimRunning) {
                    return false;
                }
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastTouchDownTime = System.currentTimeMillis();
                        // Cancels a queued half-hide so the ball stays put while being touched.
                        handler.removeMessages(1);
                        xInScreen = mPrevX = event.getRawX();
                        yInScreen = mPrevY = event.getRawY();
                        isclick = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //计算手指移动了多少
                        float xDiff = event.getRawX() - mPrevX;
                        float yDiff = event.getRawY() - mPrevY;
                        // A squared distance under 5, i.e. less than about 2.2 px, is treated as
                        // jitter, keeping a tap a click.
                        if (xDiff * xDiff + yDiff * yDiff < 5) {
                            return false;
                        }
                        isclick = false;
                        ishelfHide = false;
                        // While the menu is open the ball is not dragged, so it stays aligned with
                        // the menu.
                        if (isOpenMenu) {
                            break;
                        }
                        // Float deltas are added to int fields, so fractions are dropped on each
                        // move.
                        mLayoutParams.x += xDiff;
                        mLayoutParams.y += yDiff;

                        xDownInScreen = mPrevX = event.getRawX();
                        yDownInScreen = mPrevY = event.getRawY();

                        if (mLayoutParams.x < 0) {
                            mLayoutParams.x = 0;
                        }
                        // Keeps the whole ball on screen horizontally: x ranges from 0 to mWidth
                        // minus the ball width.
                        if (mLayoutParams.x > mWidth - mPopView.getWidth()) {
                            mLayoutParams.x = mWidth - mPopView.getWidth();
                        }
                        if (mLayoutParams.y < 0) {
                            mLayoutParams.y = 0;
                        }
                        // The bottom limit leaves two ball heights of room; with mHeight 2340 and
                        // a 108 px ball, y stops at 2124.
                        if (mLayoutParams.y > mHeight - mPopView.getHeight() * 2) {
                            mLayoutParams.y = mHeight - mPopView.getHeight() * 2;
                        }
                        try {
                            mWindowManager.updateViewLayout(mPopView, mLayoutParams);
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Fires the listener only for a press shorter than 150 ms that is at least
                        // 500 ms after the last accepted click.
                        if (isOnClickEvent() && !isFastDoubleClick()) {
                            if (mListener != null) {
                                mListener.onClick();
                            }
                        }
                        // A tap on a half-hidden ball only pulls it back fully on screen and
                        // restarts the hide timer; the menu is not toggled. A right-side ball
                        // hidden at mWidth - w + w/2 passes the right-edge test and returns to
                        // mWidth - w.
                        if (ishelfHide) {
                            System.out.println("==mLayoutParams.x:"+mLayoutParams.x);
                            if (mLayoutParams.x <= 0) {
                                isclick = false;
                                ishelfHide = false;
                                mLayoutParams.x = 0;
                            } else if (mLayoutParams.x >= mWidth - mPopView.getWidth()) {
                                mLayoutParams.x = mWidth - mPopView.getWidth();
                                isclick = false;
                                ishelfHide = false;
                            }
                            try {
                                mWindowManager.updateViewLayout(mPopView, mLayoutParams);
                            } catch (Exception e) {
                                Log.d(TAG, e.toString());
                            }
                            sendMsgToHidePop();
                            break;
                        }
                        // After a drag, only the hide timer is restarted.
                        if (!isclick) {
                            sendMsgToHidePop();
                            break;
                        }
                        if (isOpenMenu) {
                            hideMenu();
                            sendMsgToHidePop();
                            break;
                        } else {
                            isOpenMenu = true;
                            // Opens the menu toward the side with more room: balls past the screen
                            // middle open leftwards (dir 1).
                            openMenu(mLayoutParams.x > mWidth / 2 ? 1 : 0);
                            break;
                        }
                }
                return false;
            }
        });
    }

    private long lastClickTime;

    /**
     * Returns true within 500 ms of the last accepted click; lastClickTime moves only on accepted
     * clicks, so clicks at 0, 300 and 600 ms accept the first and third.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    protected boolean isOnClickEvent() {
        return System.currentTimeMillis() - mLastTouchDownTime < TOUCH_TIME_THRESHOLD;
    }

    /**
     * Attaching is deferred 500 ms because the Activity's window token may not exist yet; the flag
     * is set at once so repeated calls do not queue more attempts.
     */
    public void show() {
        if (!IS_SHOW_BALL) {
            mGetTokenRunnable = new GetTokenRunnable((Activity) mContext);
            mHandler.postDelayed(mGetTokenRunnable, 500);
            IS_SHOW_BALL = true;
        }
    }

    /**
     * Stops pending token attempts and half-hide messages, retracts the menu, removes the ball
     * window if attached, then notifies the listener; any exception is logged and skips the
     * remaining steps.
     */
    public void close() {
        try {
            if (IS_SHOW_BALL) {
                mHandler.removeCallbacks(mGetTokenRunnable);
                handler.removeMessages(1);
                hideMenu();
                if (mPopView.getParent() != null) mWindowManager.removeViewImmediate(mPopView);
                if (mListener != null) {
                    mListener.onClose();
                }
                IS_SHOW_BALL = false;
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Only toggles visibility; the window stays attached and keeps its position.
     */
    public void hide() {
        if (mPopView != null) mPopView.setVisibility(View.INVISIBLE);
    }

    public void display() {
        if (mPopView != null) mPopView.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the listener only when a shared instance exists and returns that instance, allowing
     * chained calls after getInstance.
     */
    public SyFloatView setListener(FloatingLayerListener listener) {
        if (sFloatingLayer != null) mListener = listener;
        return sFloatingLayer;
    }

    public interface FloatingLayerListener {
        void onClick();

        void onClose();
    }

    /**
     * Tries to read the Activity's window token and attach the ball, retrying every 500 ms for ten
     * attempts in total. On success the Activity reference is dropped; after the tenth failure
     * IS_SHOW_BALL is cleared so show() can try again.
     */
    class GetTokenRunnable implements Runnable {
        private Activity mActivity;
        int count = 0;

        public GetTokenRunnable(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void run() {
            if (mActivity == null) return;
            IBinder token = null;
            try {
                token = mActivity.getWindow().getDecorView().getWindowToken();
            } catch (Exception e) {
            }
            if (token != null) {
                try {
                    mLayoutParams.token = token;
                    if (mWindowManager != null && mPopView != null && mLayoutParams != null) {

                        mWindowManager.addView(mPopView, mLayoutParams);
                    }
                    mActivity = null;
                    return;
                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                }
            }
            // Reached when the token is null or addView threw; the token is cleared so a later
            // attempt starts fresh.
            count++;
            mLayoutParams.token = null;
            if (count < 10 && mLayoutParams != null) {
                mHandler.postDelayed(mGetTokenRunnable, 500);
            } else {
                IS_SHOW_BALL = false;
            }
        }
    }

    /**
     * Slides the ball to the nearer side edge in ten roughly equal steps, one per timer tick.
     * Example with mWidth 1080, ball 108 and x 700: the target is 972 and the step is 38, so x
     * goes 700, 738 … 966, then snaps to 972.
     */
    class AnimationTimerTask extends TimerTask {
        int mStepX;
        int mDestX;

        public AnimationTimerTask() {
            if (mLayoutParams.x > mWidth / 2) {
                //自动移动到右边
                SyFloatView.isNearLeft = false;
                mDestX = mWidth - mPopView.getWidth();
                mStepX = (mWidth - mLayoutParams.x) / 10;
            } else {
                //自动移动到左边
                SyFloatView.isNearLeft = true;
                mDestX = 0;
                mStepX = -(mLayoutParams.x / 10);
            }
        }

        @Override
        public void run() {
            // Snapping once the remaining distance is within one step prevents overshooting the
            // edge.
            if (Math.abs(mDestX - mLayoutParams.x) <= Math.abs(mStepX)) {
                mLayoutParams.x = mDestX;
            } else {
                mLayoutParams.x += mStepX;
            }
            try {
                // The timer runs on its own thread, so the window update is posted to mHandler's
                // thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mWindowManager.updateViewLayout(mPopView, mLayoutParams);
                    }
                });
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
            System.out.println(mLayoutParams.x + "==mDestX==" + mDestX);
            // Cancels the task and timer held in the fields once the edge is reached.
            if (mLayoutParams.x == mDestX) {
                mAnimationTask.cancel();
                mAnimationTimer.cancel();
            }
        }

    }


    private WindowManager.LayoutParams halfPop_mLayoutParams;

    boolean ishelfHide = false;
    /**
     * Pushes a ball at either edge half off the screen and sets ishelfHide so the next tap pulls
     * it back. It does nothing while isclick is set, which a touch-down sets and a drag or
     * hideMenu's delayed step clears.
     */
    private void hidePop() {
        if (isclick) {
            return;
        }
        // Both names refer to the same object, so the changes below also move mLayoutParams.
        halfPop_mLayoutParams = mLayoutParams;
        System.out.println("== mLayoutParams=="+mLayoutParams.x);
        if (mLayoutParams.x <= 0) {
            ishelfHide = true;
            // Example: a 108 px ball at the left edge moves to x -54, leaving half of it visible.
            halfPop_mLayoutParams.x = -(mPopView.getWidth()/2);
        } else if ((mLayoutParams.x) >= mWidth - mPopView.getWidth()) {
            // Example: with mWidth 1080 and a 108 px ball at x 972, x becomes 1026, so half hangs
            // past the right edge.
            halfPop_mLayoutParams.x = mLayoutParams.x + mPopView.getWidth() / 2;
            stickRightWidth = halfPop_mLayoutParams.x;
            ishelfHide = true;
        }

        // updateViewLayout throws if the ball is not attached; the exception is only logged.
        try {
            mWindowManager.updateViewLayout(mPopView, halfPop_mLayoutParams);
        } catch (Exception e) {
            Log.d(TAG, "hidePop E :" + e.toString());
        }
    }

    private float stickRightWidth;

    /**
     * Queues a half-hide 2.5 s later; touch-down removes every queued one.
     */
    public void sendMsgToHidePop() {
        Message message = new Message();
        message.what = 1;
        handler.sendMessageDelayed(message, 2500);
    }

    /**
     * Created on the constructing thread's Looper; message 1 runs hidePop there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    hidePop();
                    break;
                default:
                    break;
            }
        }
    };
}
