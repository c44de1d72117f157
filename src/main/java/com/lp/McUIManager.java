/*
 * Lazily created singleton that keeps the current Activity in a static context. It uses that
 * context to post callbacks to the UI thread, show long toasts, open a dialog built around a given
 * view and attach views over the activity's content. init must be called with an Activity before
 * the other methods.
 */
package com.lp;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lp.dsphh.RunUICallback;
import com.lp.ui.DialogLibaoView;

public class McUIManager {

    /**
     * Set by init; runUiThead and addViewButton cast it to Activity, so it must hold one.
     */
    public static Context actContext;
    public static McUIManager instance;
    public boolean dialogLibaoShow;

    DialogLibaoView dlv;

    public static McUIManager getInstance() {
        if (instance == null) {
            instance = new McUIManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        actContext = activity;
    }

    public void runUiThead(final RunUICallback rucb) {
        ((Activity) actContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rucb.uiCallBack();
            }
        });
    }

    public void toastShow(String str) {
        Toast.makeText(actContext, str, Toast.LENGTH_LONG).show();
    }

    public void showDialogView(View typeView) {
        // While dialogLibaoShow is true no dialog is built; otherwise dlv is replaced by a fresh
        // one.
        if (!dialogLibaoShow) {
            dlv = new DialogLibaoView(typeView);
            dlv.show();
        }
    }

    /**
     * Dismisses the dialog last stored in dlv; before any showDialogView call dlv is null.
     */
    public void Closedialogview() {
        dlv.dismiss();
    }

    /*
     *添加具体点击的按钮
     */
    public void addViewButton(View view) {
        FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((Activity) actContext).addContentView(view, vlp);
    }
}
