/*
 * Reads channel and build settings when the application starts, then forwards activity events and
 * the extra menu call to the shared VivoChannel object. appInit must run first: it reads
 * UMENG_CHANNEL from the manifest meta-data, reads SDK_TYPE, LANGUAGE and singpkg from the asset
 * config.txt through aium, and only then creates and initialises paysdk. requestActivityOncreate,
 * onNewIntentInvoked, onActivityResult and more all dereference paysdk, so calling any of them
 * before appInit has finished throws NullPointerException. The agreement and age-notice dialogs
 * need only a Context and do not depend on appInit.
 */
package com.lp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lp.lhsug.AgreementDialog2;
import com.lp.lhsug.VivoChannel;
import com.lp.lhsug.WebAgreementDialog;

public class McSdkManager {

    /**
     * Created lazily by getInstance on its first call; later calls return the same object.
     */
    public static McSdkManager instance;
    public String umChannel;
    public String sdktypeName;
    public String singpkg = "0";
    public String[] singpkg1;
    public VivoChannel paysdk;
    int languageType = 1;

    public static McSdkManager getInstance() {
        if (instance == null) {
            instance = new McSdkManager();
        }
        return instance;
    }

    public void appInit(Application application) {
        try {
            ApplicationInfo appInfo = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // Only NameNotFoundException is caught, so if the package lookup fails umChannel stays
            // null and appInit carries on with the config file.
            umChannel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String config = getAssetFile(application, "config.txt");
        sdktypeName = getStr(config, "SDK_TYPE", "<string>", "</string>");
        // LANGUAGE must be an integer string such as "1"; anything else throws
        // NumberFormatException, which leaves singpkg and paysdk unset.
        languageType = Integer.valueOf(getStr(config, "LANGUAGE", "<string>", "</string>"));
        // 签名校验: 0 为不校验, 否则为逗号分隔的Base64签名
        singpkg = getStr(config, "singpkg", "<string>", "</string>");
        // The value "0" becomes the one-element array {"0"}, and "a,b" becomes {"a", "b"}.
        singpkg1 = singpkg.split(",");
        System.out.println("umChannel:" + umChannel + " sdktypeName:" + sdktypeName);
        paysdk = VivoChannel.getInstance();
        paysdk.appInit(application);
    }

    public int getLanguageType() {
        return languageType;
    }

    public String getAssetFile(Context ctx, String filename) {
        return aium.getAssetFile(ctx, filename);
    }

    public String getStr(String totalStr, String bjStr, String bfStr, String afStr) {
        return aium.getStr(totalStr, bjStr, bfStr, afStr);
    }

    public void requestActivityOncreate(Activity activity) {
        // Both calls receive the same activity, with activityInit first.
        paysdk.activityInit(activity);
        paysdk.requestActivityOncreate(activity);
    }

    public void onNewIntentInvoked(Intent intent) {
        paysdk.onNewIntentInvoked(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        paysdk.onActivityResult(requestCode, resultCode, data);
    }

    public void more() {
        paysdk.more();
    }

    // 隐私政策
    public void ysxy(Context context) {
        showWebAgreement(context, 0);
    }

    // 用户服务协议
    public void yhxy(Context context) {
        showWebAgreement(context, 1);
    }

    /**
     * texttype 0 shows the privacy policy (ysxy) and 1 shows the user agreement (yhxy); the
     * listener dismisses the dialog on the positive button.
     */
    private void showWebAgreement(Context context, int texttype) {
        final WebAgreementDialog dialog = new WebAgreementDialog(context, texttype);
        dialog.setOnClickBottomListener(new WebAgreementDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // 适龄提示
    public void shilingtishi(Context context, int age, String content) {
        new AgreementDialog2(context).showslts(age, content);
    }
}
