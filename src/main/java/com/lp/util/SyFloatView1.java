/*
 * Shows a draggable floating ball as a child window attached to an Activity, plus an optional
 * slide-out menu added to that Activity's content. getInstance builds one shared instance. Its
 * constructor creates the ball view, reads the screen size, sets window params from percentage
 * coordinates and installs the touch handler; show then waits for the Activity's window token
 * before adding the view. Touches drag the ball within the screen, a quick tap reports onClick,
 * and a tap without movement reads an age from an asset config and passes it to McSdkManager.
 * After each touch a delayed message tucks the ball half off-screen when it rests at a side edge,
 * and the next release pulls it back.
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

public class SyFloatView1 {

	private static final String TAG = "SyFloatView";

	/**
	 * Single shared instance; getInstance replaces it only when called with a different context
	 * while the old Activity is finishing or destroyed.
	 */
	private static SyFloatView1 sFloatingLayer;

	private WindowManager mWindowManager;

	private WindowManager.LayoutParams mLayoutParams;

	private FrameLayout mPopView;

	private FloatingLayerListener mListener;

	private Context mContext;

	/**
	 * 上一次触摸点在屏幕上的X坐标
	 */
	private float mPrevX;

	/**
	 * 上一次触摸点在屏幕上的Y坐标
	 */
	private float mPrevY;

	/**
	 * 动画定时器，用于实现悬浮窗移动到屏幕边沿的动画效果
	 */
	private Timer mAnimationTimer;

	/**
	 * 
	 * 实现悬浮窗移动到边沿的定时器处理
	 */
	private AnimationTimerTask mAnimationTask;

	/**
	 * 
	 * 用于判断是否移动到屏幕（或坐边沿） true为移动到左边
	 */
	private static boolean isNearLeft = true;

	/**
	 * 
	 * 用于标记悬浮窗是显示状态 true 为显示
	 */
	public static boolean IS_SHOW_BALL = false;

	/**
	 * Assigned the same object as mLayoutParams in hidePop, so edits through either name move the
	 * same window.
	 */
	private WindowManager.LayoutParams halfPop_mLayoutParams;// 贴边效果mLayoutParams
	private float stickRightWidth;

	private float xInScreen;
	// 拖动时触屏点在屏幕上的 X 坐标
	private float xDownInScreen;
	private float yInScreen;
	// 拖动时触屏点在屏幕上的 Y 坐标
	private float yDownInScreen;

	/**
	 * Maximum press duration in milliseconds for a release to count as a tap in isOnClickEvent.
	 */
	private final int TOUCH_TIME_THRESHOLD = 150;
	private long mLastTouchDownTime;

	private int mAnimationPeriodTime = 16;
	private Handler mHandler = new Handler();
	private GetTokenRunnable mGetTokenRunnable;
	/**
	 * Screen size in pixels, read once in the constructor; the drag clamps and edge tests use
	 * these values.
	 */
	private int mWidth;
	private int mHeight;
	/**
	 * Time of the last accepted tap, used by isFastDoubleClick.
	 */
	private long lastClickTime;// 某个时间点

	/**
	 * The steps run in order: xx and yy are stored first because initLayoutParams reads them, and
	 * initView must create mPopView before initDrag attaches the touch listener to it.
	 */
	private SyFloatView1(Context context, final int xx, final int yy) {
		this.xx = xx;
		this.yy = yy;
		mContext = context;
		mWidth = context.getResources().getDisplayMetrics().widthPixels;
		mHeight = mContext.getResources().getDisplayMetrics().heightPixels;

		initView();
		initWindowManager();
		initLayoutParams();
		initDrag();
	}

	public static SyFloatView1 getInstance(Context context, final int xx, final int yy) {
		// The casts assume the stored context is an Activity. Dropping the old instance also
		// clears IS_SHOW_BALL so show can add the new ball.
		if (sFloatingLayer != null && sFloatingLayer.mContext != context && (((Activity) sFloatingLayer.mContext).isFinishing() || ((Activity) sFloatingLayer.mContext).isDestroyed())) {
			sFloatingLayer = null;
			IS_SHOW_BALL = false;
		}
		if (sFloatingLayer == null) {
			synchronized (SyFloatView1.class) {
				if (sFloatingLayer == null) {
					sFloatingLayer = new SyFloatView1(context, xx, yy);
				}
			}
		}

		return sFloatingLayer;
	}
	/**
	 * Message 1, queued by sendMsgToHidePop, tucks the ball against the edge; ACTION_DOWN and
	 * close remove it so a pending tuck does not fire during a touch.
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
    /**
	 * 
	 * 初始化Ball控件
	 */
	private void initView() {

		mPopView = new FrameLayout(mContext);
		// The ball image is sized to btnw percent of the shorter screen side and has no click
		// listener; taps come through the touch listener in initDrag.
		addButton(mPopView, mContext, "shiling/xfq.png", 0, 0, btnw, null);
		
         // If the ball is not touched within 7 seconds of creation, this schedules the first edge
         // tuck; any touch clears hasNoOperate.
         new Handler().postDelayed(new Runnable(){   
              public void run() {   
                 if(hasNoOperate) {
                	 sendMsgToHidePop();
                 }
             }   
          }, 7000);

	}
	boolean hasNoOperate = true;
	/**
	 * isclick is true from a touch-down until the ball moves or the release is handled; ishelfHide
	 * is true while hidePop has left the ball half off-screen.
	 */
	boolean isclick, ishelfHide;
	/**
	 * Rebuilds the menu container and adds it to the Activity's content at the ball's y, sliding
	 * it horizontally over 500 ms. dir 0 opens to the right of the ball, any other value to the
	 * left.
	 */
	public void showMenu(final int dir) {
		
		if(fl!=null) {
		fl.removeAllViews();
			if((ViewGroup) fl.getParent()!=null) {
				((ViewGroup) fl.getParent()).removeView(fl);
			}
		}
		// buttonnum is reset before the offsets below are computed, so the left-side branch sees a
		// count of zero.
		buttonnum = 0;
		fl = new FrameLayout(mContext);
		FrameLayout.LayoutParams flv = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);// 设置容器大小
        fl.setClickable(true);
		flv.topMargin = mLayoutParams.y;
		int flm = mLayoutParams.x ;

		int x = mLayoutParams.x;
		/*
		 *具体数值为：button宽度的2/3+合适的空隙
		 */
		
			if(dir==0) {
				// Example: btnw 10 on a 1080 px wide screen gives 10*2/3 = 6, then 6*1080/100 =
				// 64, plus 10 = 74 px between the ball and the menu.
				buttondis = (btnw*2/3)*mWidth/100+10;
				flm = mLayoutParams.x +buttondis;
				startPos = mLayoutParams.x;
		
			}else {
				buttondis = (btnw*2/3)*mWidth/100-10;
				// With buttonnum at zero, flm equals the ball x and startPos is the ball x plus
				// buttondis, so the menu slides left into place.
				flm = mLayoutParams.x -buttondis*buttonnum;
				startPos = mLayoutParams.x -buttondis*(buttonnum-1);
			}

		// isAnimRunning makes the touch listener ignore events until the delayed runnable clears
		// it, 100 ms after the 500 ms animation ends.
		isAnimRunning = true;
		new Handler().postDelayed(new Runnable() {
			public void run() {
				 isAnimRunning=false;
				if(dir==0) {
				
					flv.leftMargin = mLayoutParams.x +buttondis;
				}else {
					flv.leftMargin = mLayoutParams.x -buttondis*buttonnum;
				}

				
			}
		}, 600);

        ObjectAnimator animator = ObjectAnimator.ofFloat(fl, "x", startPos,flm);

        animator.setDuration(500);

       animator.start();
		 ((Activity) mContext).addContentView(fl, flv);

	}

	/**
	 * Slides the menu back to startPos, then removes it 600 ms later; returns at once when no menu
	 * is attached.
	 */
	public void hideMenu() {
		
		if(fl==null||(ViewGroup) fl.getParent()==null) {
			return;
		}
		 FrameLayout.LayoutParams flv = (FrameLayout.LayoutParams) fl.getLayoutParams();
		
        ObjectAnimator animator = ObjectAnimator.ofFloat(fl, "x", flv.leftMargin,startPos);

        animator.setDuration(500);

       animator.start();
       isAnimRunning = true;
       // Captures the current container so the delayed cleanup does nothing if showMenu has
       // replaced fl in the meantime.
       final FrameLayout menu = fl;
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (menu != fl) return;
				fl.setVisibility(View.GONE);
				fl.removeAllViews();
				if (fl.getParent() != null) ((ViewGroup) fl.getParent()).removeView(fl);
				isclick=false;
				isAnimRunning=false;
				
			}
		}, 600);
	}

	/**
	 * Current menu container; replaced by each showMenu and compared in hideMenu's delayed
	 * cleanup.
	 */
	FrameLayout fl;

	int buttondis;

	public void openMenu(int dir) {
		System.out.println(dir );
		showMenu(dir);
	}

	int buttonnum=0;
    /**
     * Button size as a percentage of the screen width, or of the height in landscape.
     */
    int btnw=10;
    /**
     * The x where the menu animation starts, and where hideMenu slides it back to.
     */
    int startPos = 0;
    boolean isAnimRunning = false;
	
	/**
	 * Wraps an asset image in a LinearLayout whose side is size percent of the shorter screen
	 * side, with x as its left margin in pixels. It adds the wrapper to parentView and returns it.
	 * Example: size 10 on a 1080 px wide portrait screen gives 108 px.
	 */
	public View addButton(View parentView, Context cont,String path, int x, int y, int size,View.OnClickListener ocl) {

		Bitmap png = getImageFromAssetsFile(cont, path);
	    int mWidth = cont.getResources().getDisplayMetrics().widthPixels;
	    int realsize=mWidth*size/100;
	    
		final ImageView iv = new ImageView(cont);
		BitmapDrawable bd = new BitmapDrawable(png);

		iv.setBackground(bd);

		final LinearLayout layout = new LinearLayout(cont);
		
		// mHeight is the instance's screen height, while mWidth here is the local value read just
		// above.
		if(mWidth>mHeight) {
	
			realsize=mHeight*size/100;
		}
		
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				realsize, realsize);
		params.leftMargin = x;
		layout.setLayoutParams(params);

		layout.addView(iv);
	
		if(ocl != null) {
			layout.setOnClickListener(ocl);
		}

		((ViewGroup) parentView).addView(layout);

		return layout;
	
	}
	/**
	 * Same as addButton, but also counts the button in buttonnum, which showMenu uses for its
	 * left-side offsets.
	 */
	public View addButtonLeft(View parentView, Context cont,String path, int x, int y, int size,View.OnClickListener ocl) {

		Bitmap png = getImageFromAssetsFile(cont, path);
	    int mWidth = cont.getResources().getDisplayMetrics().widthPixels;
	    int realsize=mWidth*size/100;
	    
		final ImageView iv = new ImageView(cont);
		BitmapDrawable bd = new BitmapDrawable(png);

		iv.setBackground(bd);

		final LinearLayout layout = new LinearLayout(cont);
		
		if(mWidth>mHeight) {
	
			realsize=mHeight*size/100;
		}
		
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				realsize, realsize);
		params.leftMargin = x;
		layout.setLayoutParams(params);

		layout.addView(iv);
	
		if(ocl != null) {
			layout.setOnClickListener(ocl);
		}

		((ViewGroup) parentView).addView(layout);

		 buttonnum++;
		return layout;
	
	}
	/**
	 * 
	 * 从Assets中读取图片
	 */
	public Bitmap getImageFromAssetsFile(Context context, String fileName) {
		// Returns null when the asset cannot be opened; the error is only printed.
		Bitmap image = null;
		AssetManager am = context.getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return image;
	}

	/**
	 * 
	 * 初始化WindowManager
	 */
	private void initWindowManager() {
		mWindowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * 
	 * 初始化LayoutParams
	 */
	int xx, yy;
	/**
	 * xx and yy are percentages of the screen size, measured from the top-left because of the
	 * gravity; for example, yy 30 on a 1920 px tall screen puts the ball at y 576. The
	 * attached-dialog type needs the Activity's window token, which GetTokenRunnable fills in
	 * before adding the view.
	 */
	private void initLayoutParams() {
		mLayoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
				520,
				PixelFormat.TRANSLUCENT);
		mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		
		mLayoutParams.x = mContext.getResources().getDisplayMetrics().widthPixels
				* xx / 100;
		mLayoutParams.y = mContext.getResources().getDisplayMetrics().heightPixels
				* yy / 100;
	
	}
	/**
     * 读取Assets中文本文件的内容（各行直接拼接）
     * @param ctx    上下文
     * @param filename 文件名
     * @return 文件内容，读取失败时返回已读取的部分
     */
    public  String getAssetFile(Context ctx, String filename) {
        // Lines are joined without separators, so a multi-line value comes back as one line.
        StringBuffer sb = new StringBuffer();
        try (InputStream is = ctx.getResources().getAssets().open(filename)) {
            InputStreamReader isReader = new InputStreamReader(is, "UTF-8");
            BufferedReader bReader = new BufferedReader(isReader);

            String mimeTypeLine;
            while ((mimeTypeLine = bReader.readLine()) != null) {
                sb.append(mimeTypeLine);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
	/**
	 * 在给定字符串中定位到bjstr，返回其后第一个bfstr与之后第一个afstr之间的字符串,如果没有找到合适的值，则返回空
	 * 
	 * @param totalstr  给定字符串
	 * @param bjstr     表示定位到此字符串内
	 * @param bfstr     表示此字符串以前
	 * @param afstr     表示此字符串以后
	 * @return	String  返回合适的值
	 */
	public String getStr(String totalstr,String bjstr,String bfstr,String afstr){
		
		String rpc="";
		String afterTotalStr="";
		String afbfstr = "";
		 
		try{
			
		     // Example: in "<key>age</key><string>16</string>" with bjstr "age", bfstr "<string>"
		     // and afstr "</string>", the search starts at "age", skips past the first "<string>"
		     // after it and returns "16". Each missing marker returns null; a null input throws,
		     // is caught, and also gives null.
		     int n1 = totalstr.indexOf(bjstr);
		     if (n1 == -1)
				return null;
		     
		     String beforebj = totalstr.substring(0,n1);
		     afterTotalStr = totalstr.substring(n1,totalstr.length());
		     
		     int bfn = afterTotalStr.indexOf(bfstr);
		     if (bfn == -1)
				return null;
		     
		     String beforebf = afterTotalStr.substring(0,bfn+bfstr.length());
		     afbfstr = afterTotalStr.substring(bfn+bfstr.length(),afterTotalStr.length());
		     
		     int afbfn = afbfstr.indexOf(afstr);
		     if (afbfn == -1)
					return null;
		     
		     String beforeaf = afbfstr.substring(0,afbfn);
		     rpc = beforeaf;
		     
		}catch (Exception e) {
			System.out.println("没找到，返回空");
			e.printStackTrace();
			return null;
		}
		
		return rpc;
	}
	/**
	 * 
	 * 处理拖拽功能
	 */
	private void initDrag() {
		// Every touch clears hasNoOperate, and all events are ignored while a menu animation runs.
		// The handler always returns false.
		mPopView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hasNoOperate=false;
				if(isAnimRunning) {
					return false;
				}
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					mLastTouchDownTime = System
							.currentTimeMillis();
					// Cancels a pending edge tuck so the ball is not moved while being pressed.
					handler.removeMessages(1);
					  mPrevX=xInScreen = event.getRawX();
					  mPrevY=yInScreen = event.getRawY();
          isclick=true;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// Short-circuit order matters: isFastDoubleClick only records the time when
					// the press was short enough to be a tap.
					if (isOnClickEvent() && !isFastDoubleClick()) {// 在按下时间内触发的点击事件
						if (mListener != null) {
							mListener.onClick();
						}
					}
					// A touch on a half-hidden ball only pulls it fully back on screen at the same
					// edge and skips the age prompt below, then reschedules the tuck.
					if(ishelfHide) {
						System.out.println("==mLayoutParams.x:" + mLayoutParams.x);

						if (mLayoutParams.x <= 0) {
							isclick=false;
							ishelfHide = false;
							mLayoutParams.x = 0;

						} else if (mLayoutParams.x >= mWidth - mPopView.getWidth()) {
							mLayoutParams.x = mWidth - mPopView.getWidth();
				
							isclick=false;
							ishelfHide = false;
					
						}
						
						try {
							mWindowManager.updateViewLayout(mPopView,
									mLayoutParams);
						} catch (Exception e) {
							Log.d(TAG, e.toString());
						}
						
						sendMsgToHidePop();
						break;
					}
					// isclick is still true only if no ACTION_MOVE passed the drag threshold. The
					// age defaults to 12 when config.txt is missing or has no age string.
					if (isclick) {
						isclick=false;
							String gaf = (getAssetFile(mContext, "config.txt"));
						String hasyixyage = (getStr(gaf,"age","<string>","</string>"));
						int age=hasyixyage==null?12:Integer.valueOf(hasyixyage);
						McSdkManager.getInstance().shilingtishi(mContext, age, "");	
				
						sendMsgToHidePop();
						break;
					}else {
						sendMsgToHidePop();
					break;
					}
				case MotionEvent.ACTION_MOVE:
					float dx = event.getRawX() - mPrevX;
					float dy = event.getRawY() - mPrevY;
					// This is the squared distance, so movements under about 2.2 px since the last
					// accepted point are ignored and still count as a tap.
					float offset = dx * dx + dy * dy;
					if (offset < 5)
						return false;
					isclick=false;
					ishelfHide=false;
					mLayoutParams.x = (int) (mLayoutParams.x + dx);
					mLayoutParams.y = (int) (mLayoutParams.y + dy);
					mPrevX = event.getRawX();
					mPrevY = event.getRawY();
					xDownInScreen = event.getRawX();
					yDownInScreen = event.getRawY();
					
					// Clamps x to the range 0 to mWidth minus the ball width, and y to the range 0
					// to mHeight minus twice the ball height.
					if (mLayoutParams.x < 0) {
						mLayoutParams.x = 0;
					}
					if (mLayoutParams.x > mWidth - mPopView.getWidth()) {
						mLayoutParams.x = mWidth - mPopView.getWidth();
					}
					if (mLayoutParams.y < 0) {
						mLayoutParams.y = 0;
					}
					if (mLayoutParams.y > mHeight - mPopView.getHeight() * 2) {
						mLayoutParams.y = mHeight
								- mPopView.getHeight() * 2;
					}

					try {
						mWindowManager.updateViewLayout(mPopView,
								mLayoutParams);
					} catch (Exception e) {
						Log.d(TAG, e.toString());
					}
					break;

				default:
				}

				return false;
			}

		});
	}

	/**
	 * 判断是否在500ms内重复点击
	 */
	private boolean isFastDoubleClick(){          
        long time = System.currentTimeMillis();          
        // Returns true for a tap less than 500 ms after the previous accepted one. Rejected taps
        // do not refresh the stored time, so the window always counts from the last accepted tap.
        if (time - lastClickTime < 500) {              
            return true;          
        }          
        lastClickTime = time;          
        return false;      
    } 
	/**
	 * 
	 * 判断事件是否是点击事件
	 * 
	 * @return true:该事件是点击事件 false:该事件是拖拽事件
	 */
	protected boolean isOnClickEvent() {
		// Measures from the last ACTION_DOWN; a press held 150 ms or longer is not a tap, even
		// without movement.
		if (System.currentTimeMillis() - mLastTouchDownTime < TOUCH_TIME_THRESHOLD) {
			return true;
		}

		return false;
	}

	/**
	 * 
	 * 显示悬浮控件
	 */
	public void show() {
		// The flag is set before the view is actually added, so repeated calls before the delayed
		// add do not queue a second add; GetTokenRunnable clears it if all attempts fail.
		if (!IS_SHOW_BALL) {
			mGetTokenRunnable = new GetTokenRunnable((Activity) mContext);
			mHandler.postDelayed(mGetTokenRunnable, 500);
			IS_SHOW_BALL = true;
		}
	}

	/**
	 * 
	 * 关闭悬浮控件，从窗口中移除
	 */
	public void close() {
		// Cancels any pending add and tuck before removing the view, and removes the view only
		// when it is attached; any exception is logged rather than thrown.
		try{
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
		}catch (Exception e) {
			Log.d(TAG, e.toString());
		}
		
	}

	/**
	 * 
	 * 隐藏悬浮控件
	 */
	public void hide() {
		if (mPopView != null) {
			mPopView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 显示在悬浮控件
	 */
	public void display() {
		if (mPopView != null) {
			mPopView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 
	 * 设置FloatingLayerListener，监听点击和关闭事件
	 */
	public SyFloatView1 setListener(FloatingLayerListener listener) {
		
		// Sets the listener on this object only when a shared instance exists, and returns the
		// shared instance for chaining.
		if (sFloatingLayer != null) {
			mListener = listener;
		}
		return sFloatingLayer;
	}

	/**
	 * 
	 * 实现悬浮窗释放后贴边移动逻辑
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
				mStepX = -mLayoutParams.x / 10;
			}

		}

		@Override
		public void run() {
			if (Math.abs(mDestX - mLayoutParams.x) <= Math.abs(mStepX)) {
				mLayoutParams.x = mDestX;
			} else {
				mLayoutParams.x += mStepX;
			}
			try{
			mHandler.post(new Runnable() {
				@Override
				public void run() {				
						mWindowManager.updateViewLayout(mPopView,
								mLayoutParams);				
				}
			});
			
			}catch (Exception e) {
				Log.d(TAG, e.toString());
			}
			
			System.out.println(mLayoutParams.x + "==mDestX==" + mDestX);
			if (mLayoutParams.x == mDestX) {
				mAnimationTask.cancel();
				mAnimationTimer.cancel();
			}
		}
	}

	/**
	 * onClick fires on a quick tap; onClose fires from close after the view is removed.
	 */
	public interface FloatingLayerListener {
		/**
		 * 
		 * 
		 * 点击事件
		 */

		void onClick();

		void onClose();

	}

	/**
	 * 发送2.5s后自动贴边的消息
	 */
	public void sendMsgToHidePop() {
		Message msg = new Message();

		msg.what = 1;

		// Each call queues a new message without removing earlier ones, so several tucks may run;
		// each calls hidePop, which does nothing while isclick is set.
		handler.sendMessageDelayed(msg, 2500);
		
	}
	 
	/**
	 * 
	 * 贴边时半隐藏效果
	 */
	private void hidePop() {
		// Skipped while a tap is pending or in progress.
		if(isclick)return;
		// halfPop_mLayoutParams is the same object, so the shifted x below also becomes the ball's
		// stored position, which the touch handler reads to detect the tucked state. Example: a
		// ball 100 px wide at the right edge of a 1080 px screen moves from x 980 to 1030, leaving
		// half visible. Away from both edges, x stays unchanged.
		halfPop_mLayoutParams = mLayoutParams;
		System.out.println("== mLayoutParams==" + mLayoutParams.x);

		if (mLayoutParams.x <= 0) {
			ishelfHide = true;
			halfPop_mLayoutParams.x = -(mPopView.getWidth() / 2);

		} else if (mLayoutParams.x >= mWidth - mPopView.getWidth()) {
			halfPop_mLayoutParams.x = mLayoutParams.x + mPopView
					.getWidth() / 2;
			stickRightWidth = halfPop_mLayoutParams.x;

			ishelfHide = true;
		}
		
		try {
			mWindowManager.updateViewLayout(mPopView,
					halfPop_mLayoutParams);
		} catch (Exception e) {
			Log.d(TAG, "hidePop E :" + e.toString());
		}
	}
	
	
	 /**
		 * 获取Activity的窗口token后添加悬浮控件，失败时每500ms重试，最多10次
		 */
		class GetTokenRunnable implements Runnable {

			/**
			 * Counts the attempts made so far. The runnable reposts itself, so the count carries
			 * over and stops after 10 tries about 500 ms apart.
			 */
			int count = 0;
			private Activity mActivity;

			public GetTokenRunnable(Activity activity) {
				mActivity = activity;
			}

			@Override
			public void run() {
				if (mActivity == null) {
					return;
				}

				// The token stays null until the Activity's decor view is attached to its window,
				// so adding the view is retried.
				IBinder token = null;
				try {
					token = mActivity.getWindow().getDecorView()
							.getWindowToken();
				} catch (Exception e) {

				}
				if (token != null) {
					try {
						mLayoutParams.token = token;
						if(mWindowManager!=null && mPopView!=null && mLayoutParams!=null)
						mWindowManager.addView(mPopView, mLayoutParams);
						// Clearing the Activity makes any later run of this instance return at
						// once.
						mActivity = null;
						return;
					} catch (Exception e) {
						Log.d(TAG, e.toString());
					}
				}

				count++;
				// On failure the token field is reset. The runnable then either retries after 500
				// ms or gives up and clears IS_SHOW_BALL so show can start over.
				mLayoutParams.token = null;
				if (count < 10 && mLayoutParams != null) {
					mHandler.postDelayed(mGetTokenRunnable, 500);
				} else {
					IS_SHOW_BALL = false;
				}
			}
		}
	   
}
