/*
 * A clickable bitmap placed on MyCanvasView's design canvas. Constructors scale the bitmap with
 * the view's static factors. flushRect turns the design position into the screen-pixel rectangle
 * used for drawing and hit tests, so each position or bitmap change calls it. MyCanvasView calls
 * onClick/onClickPosition on touch and, for listed buttons, calls updatePositionAction and
 * updateAnimation once per frame to step a timed move toward a target and cycle frame bitmaps.
 */
package com.lp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

/**
 * 自定义的image button
 */
public class MyImageButton implements ObjectInterface {
    public Bitmap bitmap;
    public Context context;
    public ClickListn cl;
    public Callback cbm;
    public float x;
    public float y;
    /**
     * Screen-pixel bounds: left/top are x*scalew and y*scaleh, and the size is the already scaled
     * bitmap's.
     */
    public RectF btrect;
    /**
     * Rotation in degrees, advanced by MyCanvasView.onDraw while isXZ is set.
     */
    public int angle;
    /**
     * Per-frame step of the current move; dirp is its target.
     */
    public Positon moveP;
    public Positon dirp;
    public int aTime;
    public ClickPositionListener cpl;
    public int alpha = 255;
    Bitmap[] bitAnimationArr;
    int bitAnimationArrIndex;
    boolean canRepeat;
    boolean runAnimation;
    float screenWidth;
    float screenHeight;
    float scale;
    boolean canMoveAction;
    boolean isXZ;
    boolean visiable = true;
    float min;
    boolean moveAction = false;

    /**
     * 按MyCanvasView里声明的画布大小分别缩放宽高
     *
     * @param context
     * @param bp
     */
    public MyImageButton(Context context, Bitmap bp, float x, float y) {
        this.context = context;
        bitmap = bp;
        this.x = x;
        this.y = y;
        screenWidth = MyCanvasView.screenWidth;
        screenHeight = MyCanvasView.screenHeight;
        scale = MyCanvasView.scale;
        float scalew = MyCanvasView.scalew;
        float scaleh = MyCanvasView.scaleh;
        bitmap = ImageUtil.imgMatixBili(bitmap, scalew, scaleh);
        flushRect();
    }

    /**
     * 改构造是为了那些特殊的地方空出来的
     *
     * @param context
     * @param bp
     */
    public MyImageButton(Context context, Bitmap bp, float x, float y, boolean isScalWH) {
        this.context = context;
        bitmap = bp;
        this.x = x;
        this.y = y;
        screenWidth = MyCanvasView.screenWidth;
        screenHeight = MyCanvasView.screenHeight;
        scale = MyCanvasView.scale;
        // Without isScalWH both axes use the uniform scale, keeping the bitmap's aspect ratio.
        float scalew = scale;
        float scaleh = scale;
        if (isScalWH) {
            scalew = MyCanvasView.scalew;
            scaleh = MyCanvasView.scaleh;
        }
        bitmap = ImageUtil.imgMatixBili(bitmap, scalew, scaleh);
        flushRect();
    }

    public MyImageButton(Context context, String bp, float x, float y) {
        this.context = context;
        screenWidth = MyCanvasView.screenWidth;
        screenHeight = MyCanvasView.screenHeight;
        this.x = x;
        this.y = y;
        scale = MyCanvasView.scale;
        bitmap = ImageUtil.getImageFromAssetsFile(context, bp);
        float scalew = MyCanvasView.scalew;
        float scaleh = MyCanvasView.scaleh;
        bitmap = ImageUtil.imgMatixBili(bitmap, scalew, scaleh);
        flushRect();
    }

    /**
     * 设置图片大小为全屏
     */
    public void setFullScreen() {
        // Stretches the bitmap to exactly the screen size but leaves the position as is, so it
        // covers the screen only at x = y = 0.
        bitmap = ImageUtil.imgMatix(bitmap, screenWidth, screenHeight);
        flushRect();
    }

    @Override
    public void addTo(View view) {
    }

    /**
     * 动画行为
     */
    public void actionMove(Positon p, int time, Callback cb) {
        cbm = cb;
        moveAction = true;
        canMoveAction = true;
        aTime = time;
        dirp = p;
        // Splits the distance into time*50 equal steps, one per updatePositionAction call; moving
        // x from 0 to 100 with time 2 gives 100 / 100 = 1 per frame.
        float disx = (p.x - x) / (time * 50);
        float disy = (p.y - y) / (time * 50);
        System.out.println("disx,disy:" + disx + "+" + disy);
        moveP = new Positon(disx, disy);
    }

    /**
     * 动画行为停止
     */
    public void stopMoveAciton() {
        canMoveAction = false;
    }

    /**
     * 继续动画
     */
    public void resumeMoveAciton() {
        canMoveAction = true;
    }

    /**
     * 更新动画行为,我们的动画行为移动
     */
    public void updatePositionAction() {
        if (canMoveAction) {
            if (moveAction) {
                x += moveP.x;
                y += moveP.y;
                flushRect();
                // Stops once within one step of the target on both axes, leaving the position
                // where the last step landed, and runs the callback given to actionMove.
                if (x >= (dirp.x - Math.abs(moveP.x))
                        && x <= (dirp.x + Math.abs(moveP.x))
                        && y >= (dirp.y - Math.abs(moveP.y))
                        && y <= (dirp.y + Math.abs(moveP.y))) {
                    moveAction = false;
                    cbm.doCallBack();
                }
            }
        }
    }

    /**
     * 设置动画效果
     */
    public void animationAction(Bitmap[] bitarr, boolean repeat) {

        canMoveAction = true;
        runAnimation = true;
        bitAnimationArr = bitarr;
        canRepeat = repeat;
        bitAnimationArrIndex = 0;

    }

    /**
     * 动画更新
     */
    public void updateAnimation() {
        if (runAnimation) {
            if (bitAnimationArrIndex < bitAnimationArr.length) {
                // Each frame shows the next bitmap; after the last one, one extra call resets the
                // index and stops unless repeat was set.
                changeImage(bitAnimationArr[bitAnimationArrIndex]);
                bitAnimationArrIndex++;
            } else {
                bitAnimationArrIndex = 0;
                if (!canRepeat) {
                    runAnimation = false;
                }
            }
        }
    }

    /**
     * 设置位置坐标
     *
     * @param p
     */
    public void setPosition(Positon p) {
        x = p.x;
        y = p.y;
        flushRect();
    }

    public Positon getPositon() {
        return new Positon(x, y);
    }

    @Override
    public void setPositionX(int x) {
        this.x = x;
        flushRect();
    }

    public void flushRect() {
        // The scale factors are read at call time, while the bitmap size was fixed when it was
        // scaled.
        btrect = new RectF(x * MyCanvasView.scalew, y * MyCanvasView.scaleh,
                x * MyCanvasView.scalew + bitmap.getWidth(), y
                * MyCanvasView.scaleh + bitmap.getHeight());
    }

    @Override
    public void setPositionY(int y) {
        this.y = y;
        flushRect();

    }

    @Override
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        flushRect();
    }

    public void onClick() {
        if (cl != null) {
            cl.onclick();
        }
    }

    public void onClickPosition(int x, int y) {
        if (cpl != null) {
            cpl.onClick(x, y);
        }
    }

    public void setScalse(float scale) {
        // Rescales the current bitmap, so repeated calls compound: 2 then 2 gives 4 times the
        // size.
        bitmap = ImageUtil.imgMatixBili(bitmap, scale, scale);
        flushRect();
    }

    public void setScalse(float scalew, float scaleh) {
        bitmap = ImageUtil.imgMatixBili(bitmap, scalew, scaleh);
        flushRect();
    }

    public void changeImage(Bitmap bp) {
        bitmap = bp;
        // Uses the uniform scale, unlike the per-axis factors of the four-argument constructor.
        bitmap = ImageUtil.imgMatixBili(bitmap, scale);
        flushRect();
    }

    public void changeImage(String bp) {
        Bitmap bm = ImageUtil.getImageFromAssetsFile(context, bp);
        bitmap = ImageUtil.imgMatixBili(bm, scale);
        flushRect();
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    //implements over
    @Override
    public void setOnClickListen(ClickListn cl) {
        this.cl = cl;

    }

    public void setOnClickPositionListener(ClickPositionListener cpl) {
        this.cpl = cpl;

    }

    public boolean isVisiable() {
        return visiable;
    }

    public void setVisiable(boolean visiable) {
        this.visiable = visiable;
    }

    /**
     * 选择旋转,其实就是按照按钮的自身的中心来进行旋转
     */
    public void setXZ() {
        // While set, MyCanvasView rotates the bitmap about its centre by 3 degrees per frame.
        isXZ = true;
    }

    public void stapXZ() {
        isXZ = false;

    }
}
