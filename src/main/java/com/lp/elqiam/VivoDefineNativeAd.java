/*
 * Loads one native ad for a position id and draws it as a centered overlay on the host activity.
 * preload starts a request with this object as listener: onADLoaded keeps the first response and
 * sets isReady, while onNoAD reports the error and schedules another preload with a growing delay.
 * showAd builds the view from the stored response (title, description, image and a status-styled
 * button), adds it with addContentView and registers it with the SDK. Closing through the close
 * view or hidead detaches the shared nativeAdContainer; the close view also starts a new preload.
 */
package com.lp.elqiam;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.kly.tljje.vivo.R;
import com.lp.dsphh.AdCallback;
import com.lp.dsphh.nativeInterface;
import com.squareup.picasso.Picasso;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public class VivoDefineNativeAd implements NativeAdListener,nativeInterface {
    private static final String TAG = "NativeAdvance640X320Activity";
    private NativeResponse mNativeResponse;
    /**
     * Neither this flag nor isAllRegister is reassigned in this class, so showAd always registers
     * the view together with the button.
     */
    private boolean isRegister = true;
    private boolean isAllRegister = true;
    VivoNativeAd mVivoNativeAd;
    private AdCallback adcb;
    private Context actcontext;
    boolean isOnShow = false;
    boolean isReady = false;
    /**
     * Counts consecutive failed loads to set the retry delay in onNoAD; a successful load resets
     * it to 0.
     */
    int reqtcount = 0;
    String posid;
    private AQuery mAQuery;

    /**
     * The context must be an Activity, because preload and showAd cast it to Activity.
     */
    public VivoDefineNativeAd(Context actcon, String id) {
        actcontext = actcon;
        posid = id;
        mAQuery = new AQuery(actcontext);

    }

    /**
     * Each call creates a new SDK request object; the result arrives later in onADLoaded or
     * onNoAD, not in this method.
     */
    public void preload() {
        NativeAdParams.Builder builder = new NativeAdParams.Builder(posid);
        mVivoNativeAd = new VivoNativeAd((Activity) actcontext, builder.build(), this);
        mVivoNativeAd.loadAd();
    }

    @Override
    public void showAd(AdCallback acb) {
        // The callback is stored before the ready check so that a failure from the preload started
        // below still reaches this caller through onNoAD.
        adcb = acb;
        System.out.println("==showAd==");
        // When nothing is loaded this only starts a load and returns, so the caller has to call
        // showAd again after the ad arrives.
        if (!isReady) {
            System.out.println("==ad not load== reload=");
            this.preload();
            return;
        }
        if (mNativeResponse != null) {

            // Detaching the previous container keeps repeated showAd calls from stacking overlays
            // on the activity.
            if (nativeAdContainer != null && (ViewGroup) nativeAdContainer.getParent() != null) {
                ((ViewGroup) nativeAdContainer.getParent()).removeView(nativeAdContainer);
            }
            nativeAdContainer = new FrameLayout(actcontext);
            System.out.println("==onshow==");

            int screenWidth_int = ((Activity) actcontext).getWindowManager().getDefaultDisplay()
                    .getWidth();
            int screenHight_int = ((Activity) actcontext).getWindowManager().getDefaultDisplay()
                    .getHeight();

            int width = screenWidth_int * 1 / 2;
            FrameLayout.LayoutParams vlp = null;
            // The width is three quarters of the shorter screen side: a 1080x1920 portrait screen
            // gives 810 px, and a 2340x1080 landscape screen also gives 810 px.
            if (screenHight_int > screenWidth_int) {
                int swh = screenWidth_int * 3 / 4;
                vlp = new FrameLayout.LayoutParams(swh, FrameLayout.LayoutParams.WRAP_CONTENT);
            } else {
                int swh = screenHight_int * 3 / 4;
                vlp = new FrameLayout.LayoutParams(swh, FrameLayout.LayoutParams.WRAP_CONTENT);
            }

            vlp.gravity = Gravity.CENTER;

            final ViewGroup vg = (ViewGroup) LayoutInflater.from(actcontext).inflate(
                    R.layout.activity_native_advance_text_img_640_320_1, null);
            final VivoNativeAdContainer adView = (VivoNativeAdContainer) vg
                    .findViewById(R.id.native_ad_container1);
            // The ad container has to leave its inflated parent before it can go into
            // nativeAdContainer; otherwise addView throws IllegalStateException.
            vg.removeView(adView);

            nativeAdContainer.addView(adView);
            ((Activity) actcontext).addContentView(nativeAdContainer, vlp);

            final ImageView ivImage = (ImageView) adView.findViewById(R.id.img_iv1);
            final TextView llAppInfo = (TextView) adView
                    .findViewById(R.id.desc_tv1);
            final TextView tvAppTitle = (TextView) adView
                    .findViewById(R.id.title_tv1);
            final Button btnInstall = (Button) adView.findViewById(R.id.click_bn1);
            // The close view is looked up only after adView is inside nativeAdContainer, so this
            // search finds it.
            View unlike= nativeAdContainer.findViewById(R.id.close_iv1);
            unlike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("===unlike=");
                    ((Activity) actcontext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((ViewGroup) nativeAdContainer.getParent()).removeView(nativeAdContainer);
                            VivoDefineNativeAd.this.preload();
                        }
                    });
                    if (adcb != null) {
                        adcb.onClose(false);
                    }
                    isOnShow = false;
                }
            });

            // The image height depends on the image view's measured width, which exists only after
            // layout, so the sizing runs once in this listener, which then removes itself.
            adView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                adView
                                        .getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            } else {
                                adView.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            }

                            int bitmapWidth = mNativeResponse.getImgDimensions()[0];// 获取广告图片宽
                            int bitmapHeight = mNativeResponse.getImgDimensions()[1];// 获取广告图片高

                            float imageViewWidth = ivImage.getMeasuredWidth();// 获取首页展示的宽
                            int screenWidth_int = ((Activity) actcontext).getWindowManager()
                                    .getDefaultDisplay().getWidth();
                            int screenHight_int = ((Activity) actcontext).getWindowManager()
                                    .getDefaultDisplay().getHeight();

                            // In landscape the width is capped at half the screen: a 2340 px wide
                            // screen limits a 1755 px image view to 1170.
                            if (screenWidth_int > screenHight_int && imageViewWidth > (screenWidth_int / 2)) {
                                imageViewWidth = (screenWidth_int / 2);
                            }

                            // 按广告图片的宽高比计算展示高度
                            float imageViewHeight = imageViewWidth / bitmapWidth * bitmapHeight;
                            // Example: a 810 px wide view and a 640x320 image give 810 / 640 * 320
                            // = 405 px, then capped at half the screen height. Math.round does not
                            // throw for NaN or infinity; it returns 0 or Integer.MAX_VALUE, and
                            // the cap limits the latter.
                            int h = 0;
                            try {
                                h = Math.round(imageViewHeight);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            imageViewHeight = h;
                            if (imageViewHeight > (screenHight_int / 2)) {
                                imageViewHeight = (screenHight_int / 2);
                            }
                            // The cast requires the image view's parent in this layout to be a
                            // RelativeLayout.
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivImage
                                    .getLayoutParams();
                            lp.height = (int) imageViewHeight;
                            ivImage.setLayoutParams(lp);
                            System.out.println(mNativeResponse.getImgUrl());

                            // Only the first image URL is shown; Picasso loads it asynchronously
                            // into the image view.
                            if (mNativeResponse.getImgUrl() != null && !mNativeResponse.getImgUrl().isEmpty()) {
                                Picasso.with(actcontext)
                                        .load(mNativeResponse.getImgUrl().get(0))
                                        .noFade()
                                        .into(ivImage);
                            }
                        }
                    });

            TextUtils.isEmpty(mNativeResponse.getIconUrl());
            // Null description or title is shown as empty text.
            llAppInfo.setText(mNativeResponse.getDesc() == null ? "" : mNativeResponse
                    .getDesc());
            tvAppTitle.setText(mNativeResponse.getTitle() != null ? mNativeResponse
                    .getTitle() : "");

            // 根据广告类型，设置UI
            int adType = mNativeResponse.getAdType();

            // 视频广告不显示按钮
            if (adType == 8) {
                btnInstall.setVisibility(View.GONE);
            } else {
                setButton(btnInstall);
            }

            // 注册广告点击事件
            if (isAllRegister) {
                if (adType == 8 && isRegister) {// 视频广告
                    mNativeResponse.registerView(adView, btnInstall);

                } else if (isRegister) {
                    mNativeResponse.registerView(adView, btnInstall);
                } else {
                    mNativeResponse.registerView(adView, (List) null, (NativeVideoView) null);
                }
            }
            // The show callback fires as soon as the view is attached; isOnShow itself is set
            // later by the SDK's onAdShow.
            adcb.onGgShow();
        }
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public boolean isOnShow() {
        return isOnShow;
    }

    /**
     * Only detaches the overlay; mNativeResponse and isReady stay as they are, so a later showAd
     * rebuilds the view from the same response.
     */
    @Override
    public void hidead() {
        isOnShow = false;
        if (nativeAdContainer != null && (ViewGroup) nativeAdContainer.getParent() != null) {
            ((ViewGroup) nativeAdContainer.getParent()).removeView(nativeAdContainer);
        }
    }

    /**
     * The background drawable depends on the app status: 1 selects bg_open_btn, 0 selects
     * bg_install_btn, and any other value selects bg_detail_btn.
     */
    private void setButton(Button btn_adInstall) {
        int mAppStatus =mNativeResponse.getAPPStatus();
        switch (mAppStatus) {
            case 1:
                btn_adInstall.setBackgroundDrawable(actcontext.getApplicationContext().getResources()
                        .getDrawable(R.drawable.bg_open_btn));
                break;
            case 0:
                btn_adInstall.setBackgroundDrawable(actcontext.getApplicationContext().getResources()
                        .getDrawable(R.drawable.bg_install_btn));
                break;
            default:
                btn_adInstall.setBackgroundDrawable(actcontext.getApplicationContext().getResources()
                        .getDrawable(R.drawable.bg_detail_btn));
                break;
        }
    }
    @Override
    public void onADLoaded(List<NativeResponse> nativeResponsesL) {
        // Only the first response is kept. A null or empty list clears isReady but schedules no
        // retry, because retries start only in onNoAD.
        if (nativeResponsesL != null && nativeResponsesL.size() > 0 && nativeResponsesL.get(0) != null) {
            System.out.println("===onADLoaded===");
            mNativeResponse = nativeResponsesL.get(0);
            isReady = true;
            reqtcount = 0;
        } else {
            System.out.println("NOADReturn");
            isReady = false;
        }
    }

    @Override
    public void onClick(NativeResponse arg0) {

    }

    @Override
    public void onAdShow(NativeResponse nativeResponse) {
        System.out.println("onAdShow");
        isOnShow = true;
    }

    @Override
    public void onAdClose() {

    }

    /**
     * The retry delay is reqtcount * 5 seconds: 5 s after the first failure, 10 s after the
     * second, 15 s after the third, growing until a load succeeds. new Handler() binds to the
     * current thread's Looper, so this callback needs a thread that has one.
     */
    @Override
    public void onNoAD(AdError arg0) {
        isReady = false;
        if (adcb != null) {
            adcb.onFailed("加载原生广告失败,错误码：" + arg0.getErrorCode() + "," + arg0.getErrorMsg());
        }
        ++reqtcount;
        int timec = reqtcount * 5;
        System.out.println("请求失败" + timec + "秒后重新请求");
        Handler mHandler = new Handler();
        final int finalTimec = timec;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed run skips the reload if some other load succeeded in the meantime.
                if (!isReady) {
                    VivoDefineNativeAd.this.preload();
                }
            }
        }, finalTimec * 1000);
    }

    /**
     * Replaced on every showAd; hidead and the close view detach the current instance.
     */
    public FrameLayout nativeAdContainer;
}
