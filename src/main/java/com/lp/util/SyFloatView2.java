/*
 * Shows a draggable floating ball over an Activity, with a row of asset-image menu buttons that
 * slide out beside it. getInstance keeps one shared instance and rebuilds it only when another
 * context is passed and the stored Activity is finishing or destroyed. show() posts
 * GetTokenRunnable, which adds the ball through WindowManager once the Activity window has a
 * token. Touches on the ball tell taps from drags, toggle the menu through showMenu/hideMenu and
 * queue message 1 on handler, which later pushes the ball half off the nearest edge in hidePop.
 * Timers started in initView open the menu after 2 s and, if the ball has not been touched, close
 * it at 7 s and half-hide it at 10 s.
 */
package com.lp.util;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class SyFloatView2 {
	private static final String TAG = "SyFloatView2";
	private Context mContext;
	/**
	 * Set true by show() before the ball is actually attached; cleared by close(), by getInstance
	 * when it drops a dead instance, and by GetTokenRunnable when it gives up.
	 */
	public static boolean IS_SHOW_BALL = false;
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mLayoutParams;
	private FrameLayout mPopView;
	private WindowManager.LayoutParams halfPop_mLayoutParams;
	private static SyFloatView2 sFloatingLayer;
	// 用于存储手指滑动时的位置
	private float mPrevX;
	private float mPrevY;

	private Timer mAnimationTimer;
	private AnimationTimerTask mAnimationTask;
	private FloatingLayerListener mListener;
	public interface  FloatingLayerListener{
		public  void onClick();
		public void onClose();
	}



	private static boolean isNearLeft = true;// 显示在屏幕左侧还是有侧

	private long mLastTouchDownTime;//记下按下时的毫秒时间

	/**
	 * A press released within 150 ms of ACTION_DOWN counts as a click in isOnClickEvent.
	 */
	private final int TOUCH_TIME_THRESHOLD = 150;//毫秒，判断单击事件的时间阈值

	private GetTokenRunnable mGetTokenRunnable;
	private int mWidth;
	private int mHeight;
	/**
	 * xx and yy are percentages of screen width and height; initLayoutParams turns them into
	 * pixels, e.g. width 1080 and xx 50 give x 540.
	 */
	int xx;
	int yy;
	private SyFloatView2(Context context,int mxx,int myy) {
		this.xx=mxx;
		this.yy=myy;
		mContext = context;
		// Screen size is read once here and used for every later clamp and edge test.
		mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		mHeight = mContext.getResources().getDisplayMetrics().heightPixels;
		// 初始化PopView
		initView();

		// 初始化WindowManager
		initWindowManager();

		// 初始化LayoutParams
		initLayoutParams();

		// 悬浮球滑动
		initDrag();
	}

	public static SyFloatView2 getInstance(Context ctx,int mxx,int myy) {
		// Both contexts are cast to Activity, so the stored context must be an Activity. A
		// different but still live Activity gets the old instance back, and mxx/myy are ignored
		// whenever an instance already exists.
		if (sFloatingLayer != null && sFloatingLayer.mContext != ctx && (((Activity) sFloatingLayer.mContext).isFinishing() || ((Activity) sFloatingLayer.mContext).isDestroyed())) {
			sFloatingLayer = null;
			IS_SHOW_BALL = false;
		}
		 if (sFloatingLayer == null) {
		 synchronized (SyFloatView2.class) {
		 if (sFloatingLayer == null) {
		 sFloatingLayer = new SyFloatView2(ctx,mxx,myy);
		 }
		 }
		 }
		return sFloatingLayer;
	}

	/**
	 * Button side as a percentage of the shorter screen dimension, shared by the ball and the menu
	 * buttons.
	 */
	int btnw=10; //悬浮图标宽占屏幕多少
	/**
	 * 初始化PopView
	 */
    int startPos=0;
	boolean isAnimRunning=false;

	private void initView() {
		mPopView = new FrameLayout(mContext);
		addButton(mPopView, mContext, "shiling/home.png", 0, 0, btnw,null);

		new Handler().postDelayed(new Runnable() {//开始动画
			@Override
			public void run() {
				// 挤出来
				showMenu(0);
			}
		}, 2000);
		new Handler().postDelayed(new Runnable() {//如果没有操作开始收
			@Override
			public void run() {
				// hasNoOperate is cleared by any touch on the ball, so these automatic steps only
				// run when the ball was never touched.
				if(hasNoOperate){
					//弹回去
					hideMenu();
				}
			}
		}, 7000);
		new Handler().postDelayed(new Runnable() {//如果还是没有操作再开始收
			@Override
			public void run() {
				if(hasNoOperate){
					sendMsgToHidePop();
				}
			}
		}, 10000);
	}
	FrameLayout fl;
	/**
	 * 展示悬浮菜单
	 * @param dir 方向  0 左边 1 右边
	 */
	public void showMenu(final int dir) {
		// Detaches the previous menu so that only one menu frame is ever in the content view.
		if (fl != null) {
			fl.removeAllViews();
			if (((ViewGroup) fl.getParent()) != null) {
				((ViewGroup) fl.getParent()).removeView(fl);
			}
		}
		// Reset first because every addButtonLeft call offsets its button by buttondis times the
		// current count.
		buttonnum=0;
		fl = new FrameLayout(mContext);
		final FrameLayout.LayoutParams flv = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.setClickable(true);
		// Same formula as realSize in addButtonLeft, so buttons sit edge to edge; e.g. a 1080x2340
		// portrait screen with btnw 10 gives 108 px.
		buttondis=mWidth*btnw/100;
		if(mWidth>mHeight) {
			buttondis=mHeight*btnw/100;
		}
		System.out.println(mWidth);
		System.out.println(buttondis);
		addButtonLeft(fl, mContext, "shiling/xfq.png",0, 0, btnw,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				McSdkManager.getInstance().shilingtishi(mContext,12,"");
			}
		});
		addButtonLeft(fl, mContext, "shiling/yszc.png",0, 0, btnw,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				McSdkManager.getInstance().ysxy(mContext);
			}
		});

		// At most one of these prefixes can match, so the menu holds two or three buttons.
		if(McSdkManager.getInstance().umChannel.startsWith("HW")) {
			addButtonLeft(fl, mContext, "shiling/qigndang.png",0, 0, btnw,new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Data is cleared only from the positive button; the dialog cannot be
					// dismissed any other way.
					new AlertDialog.Builder(mContext).setMessage("确定清除数据存档吗")
					.setPositiveButton("清除", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							new DataCleanManager(mContext).clearAllDataOfApplication(null);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).setCancelable(false).show();
				}
			});
		}
		if(McSdkManager.getInstance().umChannel.startsWith("OPPO")) {
			addButtonLeft(fl, mContext, "shiling/more.png",0, 0, btnw,new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					McSdkManager.getInstance().more();
				}
			});
		}
		// Keeps the menu level with the ball.
		flv.topMargin = mLayoutParams.y;
		final int flm;
		// Dir 0 slides the row from behind the ball to just right of it; with x 0, buttondis 108
		// and 3 buttons it runs from -324 to 108. Dir 1 slides from the ball's x leftwards, e.g.
		// 972 to 648.
		if(dir==0){
			flm = mLayoutParams.x + buttondis;
			startPos=mLayoutParams.x - buttondis*buttonnum ;
		}else{
			flm = mLayoutParams.x - buttondis*buttonnum;
			startPos=mLayoutParams.x - buttondis*(0) ;
		}
		isAnimRunning=true;
		// Runs after the 500 ms animation ends; it unblocks touches and stores the final position
		// in leftMargin, which hideMenu uses as its start point.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isAnimRunning=false;
				if(dir==0){
					flv.leftMargin = mLayoutParams.x + buttondis;
				}else{
					flv.leftMargin = mLayoutParams.x - buttondis*buttonnum ;
				}
			}
		},600);
		ObjectAnimator animator = ObjectAnimator.ofFloat(fl, "x",startPos,flm);
		animator.setDuration(500);
		animator.start();


		((Activity) mContext).addContentView(fl, flv);

	}

	/**
	 * 隐藏悬浮菜单,并且需要还原 isOpenMenu
	 */
	public void hideMenu() {
		if (fl != null && ((ViewGroup) fl.getParent()) != null) {
			FrameLayout.LayoutParams flv = (FrameLayout.LayoutParams) fl.getLayoutParams();
			// Reverses the slide from the stored leftMargin back to startPos.
			ObjectAnimator animator = ObjectAnimator.ofFloat(fl, "x",  flv.leftMargin,startPos);
			animator.setDuration(500);
			animator.start();
			isAnimRunning=true;
			// The captured frame lets the delayed cleanup skip itself if showMenu replaced fl
			// within the 600 ms.
			final FrameLayout menu = fl;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (menu != fl) return;
					fl.setVisibility(View.GONE);
					fl.removeAllViews();
					if (fl.getParent() != null) ((ViewGroup) fl.getParent()).removeView(fl);
					// Resetting both flags means the next tap opens the menu again.
					isOpenMenu=false;
					isclick=false;

					isAnimRunning=false;
				}
			},600);
		}
	}

    public void openMenu(int dir){
    	System.out.println(dir);
		showMenu(dir);
	}

	/**
	 * Count of buttons added by addButtonLeft since the last reset in showMenu; buttondis is their
	 * spacing.
	 */
	int buttonnum=0;
	int buttondis;
	/**
	 * Wraps the asset bitmap in a square LinearLayout; its side is size percent of the screen
	 * width, or of mHeight when the width is larger. Parameter x becomes the left margin.
	 */
	public View addButton(View parentView,Context cont,String path,int x,int y,int size,View.OnClickListener ocl){
		Bitmap logo = getImageFromAssetsFile(cont,path);
		int sw = cont.getResources().getDisplayMetrics().widthPixels;
		ImageView iv = new ImageView(cont);
		iv.setBackground(new BitmapDrawable(logo));
		LinearLayout layout = new LinearLayout(cont);
		int realSize = sw*size/100;
		if(sw>mHeight) {
			realSize = mHeight*size/100;
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(realSize, realSize);
		params.leftMargin = x ;
		layout.setLayoutParams(params);
		layout.addView(iv);
		if(ocl!=null)
			layout.setOnClickListener(ocl);
		((ViewGroup) parentView).addView(layout);
		return layout;
	}

	/**
	 * Like addButton, but the left margin is buttondis times the buttons already added, so in a
	 * FrameLayout they line up in a row; the third button sits at 216 when buttondis is 108.
	 */
	public View addButtonLeft(View parentView,Context cont,String path,int x,int y,int size,View.OnClickListener ocl){
		Bitmap logo = getImageFromAssetsFile(cont,path);
		int sw = cont.getResources().getDisplayMetrics().widthPixels;
		ImageView iv = new ImageView(cont);
		iv.setBackground(new BitmapDrawable(logo));
		LinearLayout layout = new LinearLayout(cont);
		int realSize = sw*size/100;
		if(sw>mHeight) {
			realSize = mHeight*size/100;
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(realSize, realSize);
		params.leftMargin = buttondis*buttonnum ;
		layout.setLayoutParams(params);
		layout.addView(iv);
		if(ocl!=null)
			layout.setOnClickListener(ocl);
		((ViewGroup) parentView).addView(layout);
		buttonnum++;
		return layout;
	}



	 /*
	 * 功能描述：从assets加载图片，失败时返回null
	 */

	public Bitmap getImageFromAssetsFile(Context context, String fileName)
	{
		Bitmap image = null ;
		AssetManager am = context.getResources().getAssets() ;

		try
		{
			InputStream is = am.open(fileName) ;
			image = BitmapFactory.decodeStream(is) ;
			is.close() ;
		}
		catch (IOException e)
		{
			e.printStackTrace() ;
		}

		return image ;

	}
	/**
	 * 初始化WindowManager
	 */
	private void initWindowManager() {
		mWindowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * 初始化LayoutParams
	 */
	private void initLayoutParams() {
		// An attached-dialog window needs the Activity window token, which GetTokenRunnable
		// supplies. NOT_FOCUSABLE leaves key input to the Activity, and LAYOUT_NO_LIMITS lets x go
		// negative for the half-hidden state.
		mLayoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				PixelFormat.TRANSLUCENT);

		// With TOP|LEFT gravity, x and y are offsets from the screen's top-left corner.
		mLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;

		// 按屏幕宽高的百分比设置悬浮球的初始位置
		mLayoutParams.x = mContext.getResources().getDisplayMetrics().widthPixels * xx / 100;
		mLayoutParams.y = mContext.getResources().getDisplayMetrics().heightPixels * yy / 100;
	}

	/**
	 * 说明：拖拽,动拖拽效果
	 * 
	 */
	private void initDrag() {
		mPopView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				hasNoOperate =false;
				// Touches are ignored while a menu slide is in progress.
				if(isAnimRunning){
					return false;
				}
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
						// Removing message 1 cancels any pending half-hide while the finger is
						// down.
						mLastTouchDownTime = System.currentTimeMillis();
						//取消隐藏
						handler.removeMessages(1);
						// 记录下触摸的坐标
						xInScreen =	 mPrevX = event.getRawX();
						yInScreen =		 mPrevY = event.getRawY();
						isclick =true;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:

					// The listener fires only for a short press that is at least 500 ms after the
					// last accepted click.
					if (isOnClickEvent() && !isFastDoubleClick()) {

						// 如果符合点击事件判定
						if (mListener != null)
							mListener.onClick();
					}

					// A tap on a half-hidden ball pulls it back to the screen edge it was hidden
					// at and re-queues the half-hide, without toggling the menu.
					if(ishelfHide){//如果处于半隐藏状态
						System.out.println("==mLayoutParams.x:"+mLayoutParams.x);
						if (mLayoutParams.x <= 0) {
							isclick = false;
							ishelfHide = false;
							mLayoutParams.x =0;
						} else if (mLayoutParams.x >= mWidth
								- mPopView.getWidth()) {
							mLayoutParams.x =mWidth - mPopView.getWidth();
							isclick = false;
							ishelfHide = false;
						}
						try {
							mWindowManager.updateViewLayout(mPopView,
									mLayoutParams);
						} catch (Exception e) {
							Log.d(TAG, e.toString());
						}
						sendMsgToHidePop();
						return false;
					}


					// isclick survives only if no real move happened. The menu opens toward the
					// side with more room: direction 0 when the ball is in the left half.
					if(isclick){
						if (isOpenMenu) {
							//弹回去
							hideMenu();
							sendMsgToHidePop();
						} else {
							isOpenMenu = true;
							//弹出
							openMenu(mLayoutParams.x <= mWidth / 2 ? 0 : 1);
						}
					}else{
						sendMsgToHidePop();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					final float dx = event.getRawX() - mPrevX;
					final float dy = event.getRawY() - mPrevY;
					// Compared against the squared distance, so moves under about 2.2 px are
					// ignored; dx 2, dy 1 gives 5 and counts as a move.
					int touchSlop =  5;

					if (dx * dx + dy * dy < touchSlop)// 避免抖动
						return false;
					isclick=false;
					ishelfHide=false;
					// A drag while the menu is open only cancels the tap; the ball stays put.
					if(isOpenMenu)
						return false;
					 // The compound assignments narrow the float deltas to int.
					 mLayoutParams.x += dx;
					 mLayoutParams.y += dy;
					 // 记录下移动后的坐标
					xDownInScreen =	 mPrevX = event.getRawX();
					yDownInScreen =	 mPrevY = event.getRawY();
					// 控制边界。防止移出边界被隐藏。
					if (mLayoutParams.x < 0) {
						mLayoutParams.x =0;
					}
					if (mLayoutParams.x > mWidth - mPopView.getWidth()) {
						mLayoutParams.x =mWidth - mPopView.getWidth();
					}
					if (mLayoutParams.y < 0) {
						mLayoutParams.y =0;
					}
					// Keeps the ball at least two ball heights above the bottom edge.
					if (mLayoutParams.y > mHeight - mPopView.getHeight()*2) {
						mLayoutParams.y =mHeight - mPopView.getHeight()*2;
					}
					try {
						mWindowManager.updateViewLayout(mPopView,
								mLayoutParams);
					} catch (Exception e) {
						Log.d(TAG, e.toString());
					}
					break;

				}
				return false;
			}
		});
	}

	private long lastClickTime;
	/**
	 * A click within 500 ms of the last accepted one is rejected without moving lastClickTime.
	 * Clicks at 1000, 1300 and 1600 ms are accepted, rejected and accepted.
	 */
	private boolean isFastDoubleClick() {

		long time = System.currentTimeMillis();
		if (time - lastClickTime < 500) {
			return true;
		} else {
			lastClickTime = time;
			return false;
		}
	}

	protected boolean isOnClickEvent() {
		return (System.currentTimeMillis() - mLastTouchDownTime ) < TOUCH_TIME_THRESHOLD;
	}

	/**
	 * Starts true, matching the menu that initView opens after 2 s.
	 */
	boolean isOpenMenu = true;
	boolean hasNoOperate =true;
	boolean isclick=false;
	/**
	 * 开启
	 */
	public void show() {
		// The flag is set at once, so repeated calls before the token arrives do not post a second
		// runnable.
		if (!IS_SHOW_BALL) {
			mGetTokenRunnable = new GetTokenRunnable((Activity) mContext);
			mHandler.postDelayed(mGetTokenRunnable, 500);
			IS_SHOW_BALL = true;
		}
	}

	/**
	 * 关闭
	 */
	public void close() {
		try {
			if (IS_SHOW_BALL) {
				// Pending token polling and half-hide messages are dropped before the view is
				// removed. An exception before the last step leaves IS_SHOW_BALL true.
				mHandler.removeCallbacks(mGetTokenRunnable);
				handler.removeMessages(1);
				hideMenu();
				if (mPopView.getParent() != null) mWindowManager.removeViewImmediate(mPopView);
				if(mListener!=null){
					mListener.onClose();
				}
				IS_SHOW_BALL = false;
			}
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}
	}

	/**
	 * hide() and display() only change visibility; the window stays attached.
	 */
	public void hide() {
		if (mPopView != null) {
			mPopView.setVisibility(View.INVISIBLE);
		}
	}
	public void display() {
		if (mPopView != null) {
			mPopView.setVisibility(View.VISIBLE);
		}
	}

	// 悬浮球设置监听事件的时候，需要返回单例
	public SyFloatView2 setListener(FloatingLayerListener listener) {
		// Stores the listener on this object and returns the shared instance so calls can be
		// chained.
		if (sFloatingLayer != null)
			this.mListener = listener;
		return sFloatingLayer;
	}

	/**
	 * Each call queues a separate message, and each one runs hidePop 2.5 s later.
	 */
	public void sendMsgToHidePop() {
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessageDelayed(msg, 2500);
	}

	/**
	 * A Handler built without a Looper uses the constructing thread's Looper, so the instance must
	 * be created on a thread that has one.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				hidePop();
				break;
			default:
				break;
			}
		};
	};

	private void hidePop() {
		// Skipped while a tap is pending, so the ball stays put while the menu that tap opened is
		// showing.
		if(isclick){
			return;
		}
		// This is the same object as mLayoutParams, so the off-screen x also becomes the stored
		// position that ACTION_UP tests. A 108 px ball at x 0 moves to -54; at 972 on a 1080
		// screen it moves to 1026. Positions between the edges are left unchanged.
		halfPop_mLayoutParams = mLayoutParams;
		System.out.println("== mLayoutParams=="+mLayoutParams.x);
		if (mLayoutParams.x <= 0) {
			ishelfHide = true;
			halfPop_mLayoutParams.x = -(mPopView.getWidth() / 2);
		} else if (mLayoutParams.x >= mWidth - mPopView.getWidth()) {
			halfPop_mLayoutParams.x = mLayoutParams.x + mPopView.getWidth() / 2;
			stickRightWidth = halfPop_mLayoutParams.x;
			ishelfHide = true;
		}
		try {
			mWindowManager.updateViewLayout(mPopView, halfPop_mLayoutParams);
		} catch (Exception e) {
			Log.d(TAG, "hidePop E :" + e.toString());
		}
	}
	private boolean ishelfHide = false;
	private float xDownInScreen;
	private float yDownInScreen;
	private float xInScreen;
	private float yInScreen;

	private float stickRightWidth;

	/**
	 * Slides the ball to the nearer side edge, one tenth of its starting distance per run. With x
	 * 800, width 1080 and a 108 px ball, the target is 972 and the step is 28.
	 */
	class AnimationTimerTask extends TimerTask {

		int mDestX;
		int mStepX;

		public AnimationTimerTask() {
			if (mLayoutParams.x > mWidth / 2) {
				isNearLeft = false;
				mDestX = mWidth - mPopView.getWidth();
				mStepX = (mWidth - mLayoutParams.x) / 10;
			} else {
				isNearLeft = true;
				mDestX = 0;
				mStepX = -(mLayoutParams.x / 10);
			}
		}

		@Override
		public void run() {
			// Snaps to the target once it is within one step, so the last step never overshoots.
			if (Math.abs(mDestX - mLayoutParams.x) <= Math.abs(mStepX)) {
				mLayoutParams.x = mDestX;
			} else {
				mLayoutParams.x += mStepX;
			}
			try {
				// The layout update is posted to mHandler because a TimerTask runs on the Timer's
				// own thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mWindowManager.updateViewLayout(mPopView, mLayoutParams);
					}
				});

			} catch (Exception e) {
				Log.d(TAG, e.toString());
			}

			System.out.println(mLayoutParams.x+"==mDestX=="+mDestX);
			if (mLayoutParams.x == mDestX) {
				mAnimationTask.cancel();
				mAnimationTimer.cancel();
			}
		}

	}

	private int mAnimationPeriodTime = 16;
	private Handler mHandler = new Handler();

	/**
	 * Polls for the Activity window token, then adds the ball with it.
	 */
	class GetTokenRunnable implements Runnable {

		private Activity mActivity;

		public GetTokenRunnable(Activity activity) {
			mActivity = activity;
		}

		int count = 0;

		@Override
		public void run() {
			// mActivity is nulled after a successful add, so any later run does nothing.
			if (null == mActivity)
				return;
			IBinder token = null;
			try {
				token = mActivity.getWindow().getDecorView().getWindowToken();
			} catch (Exception e) {
			}
			if (null != token) {
				try {
					mLayoutParams.token = token;
					if (null != mWindowManager&& null != mPopView &&null != mLayoutParams)
						mWindowManager.addView(mPopView, mLayoutParams);
					mActivity = null;
					return;
				} catch (Exception e) {
					Log.d(TAG, e.toString());
				}
			}
			// 窗口令牌尚未就绪时稍后重试，最多10次
			count++;
			mLayoutParams.token = null;
			if (count < 10 && null != mLayoutParams)
				mHandler.postDelayed(mGetTokenRunnable, 500);
			else
				IS_SHOW_BALL = false;
		}

	}

}
