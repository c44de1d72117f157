/*
 * Runs the app's launch sequence: an optional splash image, a privacy-consent dialog, runtime
 * permission requests, then SDK start-up, login and a hand-off to the zsqbau activity. onCreate
 * shows the splash and calls crequestPerssion. That method picks one of three paths: yixy and one
 * of four dialogs, checkAndRequestPermission, or straight to next. From there control reaches next
 * either directly or via onRequestPermissionsResult, and next's login callback calls next1, which
 * opens the following screen. Consent, refusal counts and a data-wipe timestamp persist in SPUtil,
 * and config values are read from assets/config.txt with getStr.
 */
package com.lp;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lp.dsphh.ReturnCallback;
import com.lp.dsphh.TakeValueListener;
import com.lp.elqiam.zsqbau;
import com.lp.lhsug.LifecycleManager;
import com.lp.lhsug.LoginCallback;
import com.lp.lhsug.AgreementDialog;
import com.lp.lhsug.AgreementDialogType2;
import com.lp.lhsug.AgreementDialogType3;
import com.lp.lhsug.CommonDialog;
import com.lp.r.TakeValueManager;
import com.lp.util.ImeiUtils;
import com.lp.util.SPUtil;
import com.lp.util.SignUtil;
import com.lp.util.DataCleanManager;
import com.lp.util.ActivityCollector;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Launcher-style activity that owns the consent, permission and login flow; config.txt in assets
 * switches steps on and off, and state that must outlive the process goes to SPUtil.
 */
public class aium extends Activity {

    /**
     * Splash bitmap shown during the 3-second delay in onCreate, scaled to the full screen.
     */
    Bitmap logo;
    /**
     * Full-screen image shown behind the system permission prompt in checkAndRequestPermission.
     */
    Bitmap logo1;
    /**
     * Permissions from permissionMap not yet granted, rebuilt by yixy and
     * checkAndRequestPermission; static so checkPermisssion can re-request them from another
     * activity, and null until one of those two has run.
     */
    static List<String> lackedPermission;
    /**
     * Manifest permissions that matched requirePermission, stored with key equal to value so it
     * behaves as a set; filled once by addPermission in onCreate.
     */
    private Map<String, String> permissionMap;
    Context context;
    /**
     * When true, onResume re-requests lackedPermission once and clears the flag; lackedPermission
     * must already be built by then.
     */
    boolean hashelp;
    /**
     * Each dialog field holds the one instance of its type, so that a repeated call dismisses the
     * old dialog before building a new one.
     */
    AgreementDialogType3 dialog2;
    AgreementDialog dialog;
    AgreementDialogType2 dialog1;
    CommonDialog dialog_hw;
    /**
     * Screen size in pixels, used as the target size for imgMatix; refreshed in yixy before a
     * dialog is built.
     */
    int width;
    int height;
    /**
     * Short permission names matched by substring in addPermission, so "CAMERA" matches
     * "android.permission.CAMERA" whatever its prefix.
     */
    String[] requirePermission = new String[]{
            // 日历
            "READ_CALENDAR",
            "WRITE_CALENDAR",
            // 相机
            "CAMERA",
            // 联系人信息
            "READ_CONTACTS",
            "WRITE_CONTACTS",
            "GET_ACCOUNTS",
            // 位置信息
            "ACCESS_FINE_LOCATION",
            "ACCESS_COARSE_LOCATION",
            // 语音
            "RECORD_AUDIO",
            // 电话信息
            "READ_PHONE_STATE",
            "CALL_PHONE",
            "READ_CALL_LOG",
            "WRITE_CALL_LOG",
            "ADD_VOICEMAIL",
            "USE_SIP",
            "PROCESS_OUTGOING_CALLS",
            // 传感器
            "BODY_SENSORS",

            // 短信
            "SEND_SMS",
            "RECEIVE_SMS",
            "READ_SMS",
            "RECEIVE_WAP_PUSH",
            "RECEIVE_MMS",
            // 存储
            "READ_EXTERNAL_STORAGE",
            "WRITE_EXTERNAL_STORAGE"};

    /**
     * Label-to-explanation entries shown in the yszc2, yszc3 and yszc_hw texts. Keys are the
     * display labels, so READ and WRITE storage collapse into one entry. HashMap order is
     * unspecified, so the listing order may vary.
     */
    private Map<String, String> perssionDesc = new HashMap<>();

//    权限说明    权限描述
//     读写存储权限    用于存储进度等数据
//     读取手机状态权限用于获取设备识别码，统计活跃留存等信息
//     获取粗略的位置信息为用户提供地区排行榜等

    String extstr = "";
    /**
     * Refusals counted across all three Chinese dialogs in this activity instance; the third
     * refusal finishes the activity.
     */
    int notAgreeTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // ActivityCollector registration and permissionMap creation must come before
        // addPermission, which writes into permissionMap.
        super.onCreate(savedInstanceState);
        context = this;
        ActivityCollector.getInstance().addActivity(this);

        permissionMap = new HashMap<>();
        addPermission();



        // Application-level meta-data "LOGO": 0 or absent skips the splash; any other value shows
        // it for 3 seconds first.
        int hasLogoAct = 0;
        try {
            ApplicationInfo appInfo = null;
            appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            hasLogoAct = appInfo.metaData.getInt("LOGO");
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        // Activity meta-data "mainGame_Activity" is saved to SPUtil so later code can read it;
        // null is stored when the key is missing.
        String loginActCla = getMetaDataStringFromActivity("mainGame_Activity", null);
        System.out.println("mainGame_Activity:" + loginActCla);
        SPUtil.putValue(this, "mainGame_Activity", loginActCla);

        // Display size is read here once, before either branch, because both the splash and the
        // permission screen scale images to it.
        width = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();

        if (hasLogoAct == 0) {
            crequestPerssion();
        } else {

            // Portrait when width is less than height, e.g. 1080x2340 picks logo_por.jpg; a square
            // or landscape screen picks logo_land.jpg.
            if (width < height) {
                logo = getImageFromAssetsFile(this, "logo_por.jpg");
            } else {
                logo = getImageFromAssetsFile(this, "logo_land.jpg");
            }

            try {
                // A failure while building the splash view only produces a toast; the delayed
                // crequestPerssion below is still posted, so the flow continues.
                logo = imgMatix(logo, width, height);
                ImageView logoImg = new ImageView(this);
                logoImg.setBackground(new BitmapDrawable(logo));
                setContentView(logoImg);
            } catch (Exception e1) {
                Toast.makeText(context, "===没有闪屏===请检查assets里有没有资源文件=logo_por.jpg或者logo_land.jpg===", Toast.LENGTH_LONG).show();
            }


            System.out.println("=======show =一些别的渠道的要显示logo=logo=====");

            // Handler bound to the main looper because onCreate runs there, so crequestPerssion
            // runs on the UI thread after 3000 ms.
            android.os.Handler handler3 = new android.os.Handler();

            Runnable run = new Runnable() {
                @Override
                public void run() {
                    crequestPerssion();
                }
            };

            handler3.postDelayed(run, 3 * 1000);

        }


    }

    /**
     * Resolves the app label through its string resource id; when the label is not a resource
     * (labelRes 0) getString throws, the exception is caught and null is returned, which then
     * appears as "null" in the dialog text.
     */
    public synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Chooses the first step after the splash. A language type other than 1 goes straight to the
     * permission check. Otherwise a stored refusal count of 1 or more, or an earlier consent flag
     * "ysxy", both skip to next. Only a first-time user reaches yixy and its dialog.
     */
    public void crequestPerssion() {

        if (McSdkManager.getInstance().getLanguageType() != 1) {
            checkAndRequestPermission();
        } else {
            // "nopersitionentergame" is raised in onRequestPermissionsResult whenever a request is
            // denied, so after one denial later launches skip consent and permissions altogether.
            int npeg = SPUtil.getValue(aium.this, "nopersitionentergame", 0);
            if (npeg >= 1) {
                System.out.println("已经拒绝了直接进入游戏");
                next();
                return;
            }
            boolean yixyb = SPUtil.getValue(context, "ysxy", false);
            if (yixyb) {
                System.out.println("已经提示过了，不zai提示");
                next();
            } else {
                System.out.println("1111");
                yixy(context);
            }
        }


    }

    /**
     * Reads an asset as UTF-8 and joins its lines with no separator, so line breaks are dropped;
     * returns null when the file cannot be opened or read.
     */
    public static String getAssetFile(Context ctx, String filename) {
        StringBuffer sb = new StringBuffer();
        try {
            InputStream is  = ctx.getResources().getAssets().open(filename);
            // 注意这里用UTF-8编码
            InputStreamReader isReader = new InputStreamReader(is,"UTF-8");
            BufferedReader bReader = new BufferedReader(isReader);
            String mimeTypeLine;
            while ((mimeTypeLine = bReader.readLine()) != null) {
                sb.append(mimeTypeLine);
            }
            bReader.close();

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
    public int getResId(Context actContext,String name, String defType) {
        return actContext.getResources().getIdentifier(name, defType, actContext.getPackageName());
    }

    /**
     * Decides whether a consent dialog is needed and which one. YINSIZHENGCE "0" selects yszc_hw.
     * Otherwise YINSITYPE selects yszc1, yszc2 or yszc3, defaulting to 1 when the key is absent,
     * and any other number shows no dialog. The dialog is posted 500 ms later on the main thread.
     */
    public void yixy(final Context context) {

        String gaf = getAssetFile(context, "config.txt");

        // Runs before the null check; getStr catches the exception from a null input and returns
        // null, so a missing config.txt is handled by the branch below.
        final String hasyixy = getStr(gaf, "YINSIZHENGCE", "<string>", "</string>");

        if(gaf==null){
            System.out.println("缺少config.txt文件跳过隐私政策");
            checkAndRequestPermission();
            return;
        }
        boolean yixyb = SPUtil.getValue(context, "ysxy", false);

        try {

            // Same missing-permission scan as checkAndRequestPermission; notAllPerm ends up true
            // when nothing is missing or when the scan throws.
            lackedPermission = new ArrayList<String>();

            for (String permission : permissionMap.keySet()) {
                if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(permission)) {
                    lackedPermission.add(permission);
                }
            }

            if (lackedPermission.size() == 0) {
                System.out.println("权限已有进入" + McSdkManager.getInstance().sdktypeName);
                notAllPerm = true;
            } else {

                notAllPerm = false;

            }

        } catch (Throwable e) {
            e.printStackTrace();
            notAllPerm = true;
        }

        // With consent already stored and no permission missing, checkAndRequestPermission finds
        // nothing to ask and moves on to next.
        if (yixyb && notAllPerm) {
            checkAndRequestPermission();
            return;

        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Size is read again inside the delayed task, after the 500 ms wait and just
                    // before the dialog is built.
                    width = getWindowManager().getDefaultDisplay().getWidth();
                    height = getWindowManager().getDefaultDisplay().getHeight();
                    String yt = getStr(gaf, "YINSITYPE", "<string>", "</string>");
                    int yinsitype = yt == null ? 1 : Integer.valueOf(yt);
                    if ("0".equals(hasyixy)) {
                        System.out.println("=======yszc haiwai==");
                        yszc_hw();
                    } else {
                        if (yinsitype == 1) {
                            yszc1();
                        } else if (yinsitype == 2) {
                            yszc2();
                        } else if (yinsitype == 3) {
                            yszc3();
                        }
                    }


                }
            }, 500);
        }
    }


    public void addyiszdialog(){
            }



    /**
     * Short consent dialog. Accept saves "ysxy" and requests permissions on first consent, or
     * calls next when consent was stored already. Decline finishes at once for a umChannel
     * starting with "XM"; otherwise it toasts twice and finishes on the third refusal.
     */
    private void yszc1() {
        String ysxy = "欢迎使用《" + getAppName(this) + "》。我们非常重视您的隐私和个人信息保护，在您使用本" + McSdkManager.getInstance().sdktypeName + "前请先阅读《用户服务协议》和《隐私政策》。如果您是未成年人，请您的监护人仔细阅读本用户服务协议和隐私政策。读取Android-ID、硬件序列号、IMEI、手机号OAID、MAC地址信息目的为保护账号安全。" + extstr + "您和您的监护人同意并接受全部条款后方可开始使用本" + McSdkManager.getInstance().sdktypeName + "。";
        if (dialog != null) {
            dialog.dismiss();
            dialog=null;
        }
        dialog=new AgreementDialog(context);
        // Dialog style comes from the config value SDK_TYPE, which is null when config.txt or the
        // key is missing.
        String cont = aium.getAssetFile(context, "config.txt");
        String SDK_TYPE = aium.getStr(cont, "SDK_TYPE", "<string>", "</string>");
        dialog.setDialogGameType(SDK_TYPE);

                dialog
                .setTitle("温馨提示")
                .setMessage(ysxy)
                .setSingle(false)
                    .setOnClickBottomListener(new AgreementDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {

                        dialog.dismiss();
                        System.out.println("yszc1:" + SPUtil.getValue(aium.this, "ysxy", false));
                        if (!SPUtil.getValue(aium.this, "ysxy", false)) {

                            SPUtil.putValue(aium.this, "ysxy", true);
                            checkAndRequestPermission();
                        } else {
                            next();
                        }

                    }

                    @Override
                    public void onNegtiveClick() {
                        System.out.println("yszc1:" + McSdkManager.getInstance().umChannel);
                        if (McSdkManager.getInstance().umChannel.startsWith("XM")) {
                            finish();
                        } else {
                            notAgreeTime++;
                            // notAgreeTime is incremented before the test, so refusals 1 and 2
                            // show the toast and refusal 3 finishes.
                            if (notAgreeTime < 3) {
                                Toast.makeText(context, "您需要阅读并同意后才可以使用本" + McSdkManager.getInstance().sdktypeName, Toast.LENGTH_LONG).show();
                            } else {
                                finish();
                            }
                        }

                    }
                })
                .show();
            }

    /**
     * Consent dialog that lists every perssionDesc entry as a bulleted "label:" line followed by
     * its explanation; accept and decline behave as in yszc1.
     */
    private void yszc2() {
        String pdks = "";
        // Builds the list by string concatenation; with two entries the result has two
        // "●label:\nvalue\n" blocks.
        Iterator<String> iter = perssionDesc.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            String value = perssionDesc.get(key);
            String ck = "●" + key + ":\n" + value + "\n";
            pdks = pdks + ck;
        }
        String ysxy = "欢迎您使用《" + getAppName(this) + "》。请您仔细阅读我们的用户服务协议、隐私政策，我们将严格遵守相关的法律法规和隐私政策以保护您的个人信息。" + extstr + "为提供本" + McSdkManager.getInstance().sdktypeName + "的基本服务，我们需要如下权限，部分权限会收集" + McSdkManager.getInstance().sdktypeName + "正常运行必要的个人信息：\n\n" +
                pdks +
                "\n设备信息:读取Android-ID、硬件序列号、IMEI、手机号OAID、MAC地址信息目的为保护账号安全\n" +
                "如果您不同意调用以上必要权限，或不同意我们收集并使用以上信息，将导致无法正常运行和使用我们的" + McSdkManager.getInstance().sdktypeName + "，您可选择卸载本" + McSdkManager.getInstance().sdktypeName + "/退出本" + McSdkManager.getInstance().sdktypeName + "/前往“设置“>“权限管理”关闭授权以终止对本" + McSdkManager.getInstance().sdktypeName + "的授权。";

        if (dialog1 != null) {
            dialog1.dismiss();
            dialog1=null;
        }
        dialog1=new AgreementDialogType2(context);
        String cont = aium.getAssetFile(context, "config.txt");
        String SDK_TYPE = aium.getStr(cont, "SDK_TYPE", "<string>", "</string>");
        dialog1.setDialogGameType(SDK_TYPE);
            dialog1
                    .setTitle("我们保护您的隐私")
                    .setMessage(ysxy)
                    .setSingle(false)
                .setOnClickBottomListener(new AgreementDialogType2.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {

                            dialog1.dismiss();
                            if (!SPUtil.getValue(aium.this, "ysxy", false)) {

                                SPUtil.putValue(aium.this, "ysxy", true);
                                checkAndRequestPermission();
                            } else {
                                next();
                            }

                        }

                        @Override
                        public void onNegtiveClick() {
                            System.out.println("yszc2:" + McSdkManager.getInstance().umChannel);
                            if (McSdkManager.getInstance().umChannel.startsWith("XM")) {
                                finish();
                            } else {
                                notAgreeTime++;
                                if (notAgreeTime < 3) {
                                    Toast.makeText(context, "您需要阅读并同意后才可以使用本" + McSdkManager.getInstance().sdktypeName, Toast.LENGTH_LONG).show();
                                } else {
                                    finish();
                                }

                            }

                        }
                    })
                    .show();
    }

    /**
     * Consent dialog variant that lists the perssionDesc entries inline as "label:value。" pairs;
     * accept and decline behave as in yszc1.
     */
    private void yszc3() {
        String pdks = "";
        Iterator<String> iter = perssionDesc.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            String value = perssionDesc.get(key);
            String ck = key + ":" + value + "。";
            pdks = pdks + ck;
        }
        String ysxy = "欢迎您使用《" + getAppName(this) + "》,我们非常重视您的个人信息保护，我们将通过《用户服务协议》和《隐私政策》帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您所享有的相关权利。"+extstr+"\n1、为了您有良好的" + McSdkManager.getInstance().sdktypeName + "体验，我们会基于具体的场景收集您个人的信息，并严格按照隐私政策来管理保证您个人信息的安全。\n2、基于您的授权，我们会收集以下权限:" + pdks + "\n设备信息:读取Android-ID、硬件序列号、IMEI、手机号OAID、MAC地址信息目的为保护账号安全";
        if (dialog2 != null) {
            dialog2.dismiss();
            dialog2=null;
        }
        String cont = aium.getAssetFile(context, "config.txt");
        String SDK_TYPE = aium.getStr(cont, "SDK_TYPE", "<string>", "</string>");
        dialog2=new AgreementDialogType3(context);
        dialog2.setDialogGameType(SDK_TYPE);
        dialog2.setTitle("温馨提示")
                .setMessage(ysxy)
                .setSingle(false)
                .setOnClickBottomListener(new AgreementDialogType3.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {

                        dialog2.dismiss();
                        if (!SPUtil.getValue(aium.this, "ysxy", false)) {

                            SPUtil.putValue(aium.this, "ysxy", true);
                            checkAndRequestPermission();
                        } else {
                            next();
                        }

                    }

                    @Override
                    public void onNegtiveClick() {

                        System.out.println("yszc3:" + McSdkManager.getInstance().umChannel);
                        if (McSdkManager.getInstance().umChannel.startsWith("XM")) {
                            finish();
                        } else {
                            notAgreeTime++;
                            if (notAgreeTime < 3) {
                                Toast.makeText(context, "您需要阅读并同意后才可以使用本" + McSdkManager.getInstance().sdktypeName, Toast.LENGTH_LONG).show();
                            } else {
                                finish();
                            }

                        }
                    }

                })
                .show();
    }


    /**
     * English privacy dialog used when YINSIZHENGCE is "0". Accept always saves consent and
     * requests permissions. Decline only shows a toast, so the dialog stays open and the activity
     * is never finished from here.
     */
    private void yszc_hw() {
        String pdks = "";
        Iterator<String> iter = perssionDesc.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            String value = perssionDesc.get(key);
            String ck = key + ":" + value + "。";
            pdks = pdks + ck;
        }

        String ysxy="1.Privacy description\n" +
                " The HuaweiAdsSdk_Demo is software providing a code demo for the HUAWEI Ads SDK. Connecting to the " +
                "network, the software collects and processes information to identify devices, providing customized services " +
                "or ads. If you do not agree to collect the preceding information or do not agree to call related permissions or " +
                "functions of your mobile phones, the software cannot run properly. You can stop data collection and uploading by uninstalling or exiting this software.\n" +
                " 2.Demo description\n" +
                " This demo is for reference only. Modify the content based on the user protocol specifications. \n" +
                " 3.Advertising and marketing\n" +
                " We will create a user group based on your personal information, collect your device information, usage information, " +
                "and ad interaction information in this app, and display more relevant personalized ads and other promotion content. In " +
                "this process, we will strictly protect your privacy. You can learn more about how we collect and use your personal information in personalized ads based on Ads and Privacy." +
                " If you want to restrict personalized ads, you can tap here to open the ad setting page and enable the function of restricting personalized ads. After the function is enabled, you will still receive equivalent number of ads. However, the ad relevance will be reduced.\n";
        if (dialog_hw != null) {
            dialog_hw.dismiss();
            dialog_hw=null;
        }

        String gaf = getAssetFile(context, "config.txt");
        String yt = getStr(gaf, "YINSITYPE", "<string>", "</string>");
        int yinsitype = yt == null ? 1 : Integer.valueOf(yt);
        dialog_hw = new CommonDialog(context);
        getStr(gaf,"SDK_TYPE","<string>","</string>");

        dialog_hw
                .setTitle("Privacy Policy")
                .setMessage(ysxy)
                .setSingle(false)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {

                        dialog_hw.dismiss();
                        // Unlike the other three dialogs, consent is written unconditionally, with
                        // no first-time check that would route to next.
                        SPUtil.putValue(aium.this, "ysxy", true);
                        checkAndRequestPermission();
                    }

                    @Override
                    public void onNegtiveClick() {
                        System.out.println("yszchw:" + McSdkManager.getInstance().umChannel);

                        Toast.makeText(context, "You need to read and agree before you can use this game", Toast.LENGTH_LONG).show();

                    }

                })
                .show();
    }

    /**
     * Looks for "SD" in the message and reads the single character after it as a digit; for
     * "xxSD1yy" that is 1, which triggers an application data wipe.
     */
    public void qingdang(String msg) {
        int index = msg.indexOf("SD");
        if (index != -1) {
            int qdzy = Integer.valueOf(msg.substring(index + 2, index + 3));
            //                        清除缓存
            if (qdzy == 1) {
//                清档砖冷却时间
                long recordTime = SPUtil.getLongValue(aium.this, "recordTime", 0);
                DataCleanManager cd = new DataCleanManager(aium.this);
                if (recordTime == 0) {
                    cd.clearAllDataOfApplication(null);
                    // The timestamp is written after clearAllDataOfApplication, so the stored
                    // value comes from the wipe just done.
                    SPUtil.putLongValue(aium.this, "recordTime", System.currentTimeMillis());
                } else {
                    long nowtime = System.currentTimeMillis();
                    if ((nowtime - recordTime) >= (24 * 60 * 60 * 1000)) {
                        cd.clearAllDataOfApplication(null);
                        SPUtil.putLongValue(aium.this, "recordTime", System.currentTimeMillis());
                    }

                }

            }
        }
    }


    /**
     * Returns defValue when the activity's meta-data bundle is missing or lacks the key; for a
     * present key it returns whatever Bundle.getString gives for it.
     */
    private String getMetaDataStringFromActivity(String key, String defValue) {
        String value = defValue;
        Bundle bundle = getActivityMetaDataBundle(getPackageManager(), getComponentName());
        if (bundle == null) {
            return defValue;
        }
        if (bundle.containsKey(key)) {
            value = bundle.getString(key);
        }
        return value;
    }

    /**
     * Returns this activity's manifest meta-data, or null when the component cannot be found
     * (logged) or declares none.
     */
    private Bundle getActivityMetaDataBundle(PackageManager packageManager, ComponentName component) {
        Bundle bundle = null;
        try {
            ActivityInfo ai = packageManager.getActivityInfo(component,
                    PackageManager.GET_META_DATA);
            bundle = ai.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("getMetaDataBundle", e.getMessage(), e);
        }
        return bundle;
    }


    /**
     * Walks the manifest's requested permissions against requirePermission. Each substring match
     * goes into permissionMap, and storage, phone-state and location matches also add a
     * perssionDesc entry. Duplicate matches overwrite the same keys, so repeats are harmless.
     */
    public void addPermission() {
        int j;
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            String pkgName = pi.packageName;
            // Requested permissions come from the app's own manifest via GET_PERMISSIONS; lookup
            // failure is only logged, leaving both maps empty.
            PackageInfo pkgInfo = pm.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
            String[] sharedPkgList = pkgInfo.requestedPermissions;
            int len = sharedPkgList.length;
            for (int i = 0; i < len; i++) {
                String permName = sharedPkgList[i];
                for (j = 0; j < requirePermission.length; j++) {
                    if (permName.contains(requirePermission[j])) {
                        permissionMap.put(permName, permName);
                        if (permName.contains("READ_EXTERNAL_STORAGE") || permName.contains("WRITE_EXTERNAL_STORAGE")) {
                            perssionDesc.put("读写存储权限", "用于存储进度等" + McSdkManager.getInstance().sdktypeName + "数据");
                        }
                        if (permName.contains("READ_PHONE_STATE")) {
                            perssionDesc.put("读取手机状态权限", "用于获取设备识别码，统计活跃留存等信息");
                        }
                        if (permName.contains("ACCESS_FINE_LOCATION") || permName.contains("ACCESS_COARSE_LOCATION")) {
                            perssionDesc.put("粗略的位置信息", "为用户提供地区排行榜等");
                        }
                    }

                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("##ddd", "Could'nt retrieve permissions for package");
        }
    }

    /**
     * Looks up the PermissionInfo and group info of each requested permission without keeping
     * them; an unknown name throws NameNotFoundException, which is caught and ends the loop.
     */
    private void getPermisson(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            String pkgName = pi.packageName;
            PackageInfo pkgInfo = pm.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
            String[] sharedPkgList = pkgInfo.requestedPermissions;
            for (String permName : sharedPkgList) {
                PermissionInfo tmpPermInfo = pm.getPermissionInfo(permName, 0);
                pm.getPermissionGroupInfo(tmpPermInfo.group, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("##ddd", "Could'nt retrieve permissions for package");
        }
    }

    //从assets中获取图片
    public Bitmap getImageFromAssetsFile(Context context, String fileName) {
        // Returns null when the asset cannot be opened, or when BitmapFactory cannot decode it.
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
     * Stretches the bitmap to exactly width by height, scaling each axis on its own, so aspect
     * ratio is not kept: 540x960 onto 1080x1920 gives scales 2.0 and 2.0, while 540x960 onto
     * 1080x2340 gives 2.0 and 2.4375.
     */
    public Bitmap imgMatix(Bitmap bitmap, float width, float height) {

        if (bitmap == null) {
            System.out.println("该图片不存在");
            return null;
        } else {
            int wid = bitmap.getWidth();
            int hei = bitmap.getHeight();
            float scaleWidth, scaleHeight;
            scaleWidth = width / wid;
            scaleHeight = height / hei;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            return Bitmap.createBitmap(bitmap, 0, 0, wid, hei, matrix, true);
        }
    }

    /**
     * True when no permission is missing or the scan failed; set only by yixy and read there to
     * decide whether a dialog is needed.
     */
    public boolean notAllPerm = true;

    /**
     * checkAndRequestPermission 检查并申请权限
     */
    private void checkAndRequestPermission() {

        // Config "requestPermissions" set to "0" skips the check entirely and goes to next; a
        // missing file or key leaves the check on.
        String gaf = getAssetFile(context, "config.txt");

        final String hasRequest = getStr(gaf, "requestPermissions", "<string>", "</string>");
        if ("0".equals(hasRequest)) {
            next();
            return;
        }
        try {

            lackedPermission = new ArrayList<String>();

            for (String permission : permissionMap.keySet()) {
                if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(permission)) {
                    lackedPermission.add(permission);
                }
            }

            // Nothing missing goes straight to next; otherwise a full-screen image is shown behind
            // the system prompt and the request is sent with code 1024.
            if (lackedPermission.size() == 0) {
                System.out.println("权限已有进入" + McSdkManager.getInstance().sdktypeName);
                next();
            } else {
                logo1 = getImageFromAssetsFile(this, "logo_fullscreen.jpg");

                try {
                    System.out.println("width:height" + width + "+" + height);
                    // A null logo1 throws here and is caught just below, so a missing image still
                    // lets the request go out.
                    System.out.println("logo1:width:height" + logo1.getWidth() + "+" + logo1.getHeight());
                    logo1 = imgMatix(logo1, width, height);
                    ImageView logoImg = new ImageView(this);
                    logoImg.setBackground(new BitmapDrawable(logo1));
                    setContentView(logoImg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String[] requestPermissions = new String[lackedPermission.size()];
                lackedPermission.toArray(requestPermissions);
                // The outcome arrives in onRequestPermissionsResult, which calls next whether the
                // user grants or denies.
                requestPermissions(requestPermissions, 1024);
            }
        } catch (Throwable e) {
            // Any failure during the scan or request, such as checkSelfPermission being
            // unavailable, falls through to next so start-up is not blocked.
            e.printStackTrace();
            next();
        }

    }


    /**
     * Inflates a compiled XML layout packaged under "assets/", e.g. "res/layout/jkzg.xml" opens
     * "assets/res/layout/jkzg.xml"; returns null on failure.
     */
    public View getAssetsLayout(String filename) {
        AssetManager am = getResources().getAssets();
        try {
            XmlResourceParser parser = am.openXmlResourceParser("assets/" + filename);
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            return inflater.inflate(parser, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Final step after login. TakeValueManager is initialised with a listener whose message is
     * first passed to qingdang and then opens zsqbau. Config JKZG "0" opens it at once; any other
     * value shows the jkzg layout with the sdk_rzxx text for 3 seconds first.
     */
    public void next1() {

        TakeValueManager.getInstance().init(this, new TakeValueListener() {
            @Override
            public void doCallBack(final String msg) {
                qingdang(msg);


                try {
                    // The listener may run off the main thread, so config reading, activity start
                    // and layout changes are moved to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String JKZG = getStr(getAssetFile(context, "config.txt"), "JKZG", "<string>", "</string>");
                            if ("0".equals(JKZG)) {
                                Class<zsqbau> intentClass = zsqbau.class;

                                Intent in = new Intent(aium.this, intentClass);
                                startActivity(in);
                                finish();

                            } else {
                                // The delayed start is posted before the layout is set, so the
                                // 3-second timer also covers layout inflation.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        Class<zsqbau> intentClass = zsqbau.class;

                                        Intent in = new Intent(aium.this, intentClass);
                                        startActivity(in);
                                        finish();
                                    }
                                }, 3000);
                                View lay = getAssetsLayout("res/layout/jkzg.xml");
                                setContentView(lay);
                                TextView messageTv = (TextView) getViewByTag(lay, "rzxx");
                                String rzxx = getResources().getString(getResId("sdk_rzxx", "string"));
                                messageTv.setText(rzxx);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Resolves a resource id by name and type in this app's package; returns 0 when no such
     * resource exists.
     */
    public int getResId(String name, String defType) {
        return getResources().getIdentifier(name, defType, getPackageName());
    }

    public View getViewByTag(View viewGroup, Object tag) {
        return viewGroup.findViewWithTag(tag);
    }

    /**
     * Starts the SDK. When singpkg is not "0", the Base64-decoded singpkg1[0] is compared with the
     * app signature, and a mismatch schedules System.exit 100 ms later. Login then proceeds and
     * its callback calls next1. Any throwable skips login and calls next1 directly.
     */
    public void next() {
        try {
            System.out.println("=======requestActivityOncreate===");
            // 签名校验不通过时退出
            if (!McSdkManager.getInstance().singpkg.equals("0")) {
                byte[] decodedBytes = Base64.decode(McSdkManager.getInstance().singpkg1[0], Base64.DEFAULT);
                String originalString = new String(decodedBytes);
                if (!originalString.equals(SignUtil.getSignature(this))) {
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            System.exit(0);
                        }
                    };
                    // The exit is delayed rather than immediate, so requestActivityOncreate and
                    // login below still start in the meantime.
                    new Handler().postDelayed(run, 100);
                }
            }

            McSdkManager.getInstance().requestActivityOncreate(this);

            McSdkManager.getInstance().paysdk.login(this, new LoginCallback() {
                @Override
                public void doCallBack() {
                    next1();
                }
            });
        } catch (final Throwable e) {
            e.printStackTrace();
            next1();
        }
    }

    /**
     * Returns true for an empty array, because the loop only fails on an explicit
     * PERMISSION_DENIED entry.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Passes the IMEI to rc when ImeiUtils returns one; otherwise hands rc to ImeiUtils.getQaid,
     * which delivers the result itself.
     */
    public static void getImeiOaid(Context context, final ReturnCallback rc) {
        String imei = ImeiUtils.getImei(context);
        if (imei != null) {
            rc.uiCallBack(imei);
        } else {
            ImeiUtils.getQaid(context, rc);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-request after returning to the activity, guarded by SDK_INT >= M because
        // requestPermissions only exists from API 23.
        if (hashelp) {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(requestPermissions, 1024);
            }
            hashelp = false;
        }
        try {
            // Lifecycle forwarding is wrapped so that a failure in LifecycleManager cannot crash
            // the activity.
            LifecycleManager.getInstance().onResume(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            LifecycleManager.getInstance().onPause(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents and activity results are forwarded to McSdkManager so it can complete flows
        // started from this activity.
        McSdkManager.getInstance().onNewIntentInvoked(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        McSdkManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /*
     * 检测权限
     */
    public static void checkPermisssion(Context context) {
        // Re-requests the permissions still listed in lackedPermission; context must be an
        // Activity because of the cast, and the results go to that activity's own callback.
        if (lackedPermission != null && lackedPermission.size() > 0) {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((Activity) context).requestPermissions(requestPermissions, 1024);
            }
        }
    }

    /**
     * 授权后的回调
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限
     * @param grantResults 请求权限结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every path ends in next, so a denial never blocks entry; it only raises the stored
        // refusal count that crequestPerssion checks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("requestCode:" + requestCode);
        for (int ita = 0; ita < permissions.length; ita++) {
            System.out.println("permissions:" + permissions[ita]);
        }
        for (int ita = 0; ita < grantResults.length; ita++) {
            System.out.println("grantResults:" + grantResults[ita]);
        }
        if (grantResults.length > 0) {
            // Code 1024 with every result granted goes straight to next; a denial or a different
            // request code adds 1 to "nopersitionentergame" first, e.g. 0 becomes 1, so the next
            // launch skips consent and permissions.
            if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
                //初始化SDK
                next();
            } else {
                int npeg = SPUtil.getValue(this, "nopersitionentergame", 0);
                SPUtil.putValue(this, "nopersitionentergame", npeg + 1);
                next();
            }
        } else {
            // 申请被打断, 结果为空: 不算拒绝, 照样进入
            next();
        }
    }

    /**
     * Finds bjStr, then the first bfStr after it, and returns the text between that and the next
     * afStr. For "YINSITYPE<string>2</string>" with tags "<string>" and "</string>" it returns
     * "2". Null comes back when any marker is missing or totalStr is null, the latter through the
     * caught exception.
     */
    public static String getStr(String totalStr, String bjStr, String bfStr, String afStr) {
        int n1, n2, n3;
        String returncontent;
        String pos1str;
        String afterTotalStr;
        try {
            if ((n1 = totalStr.indexOf(bjStr)) == -1) {
                return null;
            }
            pos1str = totalStr.substring(0, n1);
            afterTotalStr = totalStr.substring(n1, totalStr.length());
            if ((n2 = afterTotalStr.indexOf(bfStr)) == -1) {
                return null;
            }
            String pos2str = afterTotalStr.substring(0, n2 + bfStr.length());
            String afbfstr = afterTotalStr.substring(n2 + bfStr.length(), afterTotalStr.length());
            // afStr is searched only after the opening tag, so an earlier closing tag belonging to
            // another key cannot end the match.
            if ((n3 = afbfstr.indexOf(afStr)) == -1) {
                return null;
            }
            String pos3str = afbfstr.substring(0, n3);
            returncontent = pos3str;
        } catch (Exception e) {
            System.out.println("没找到，返回空");
            e.printStackTrace();
            return null;
        }
        return returncontent;
    }

}
