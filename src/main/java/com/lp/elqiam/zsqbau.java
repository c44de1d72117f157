/*
 * Forwards to the activity whose class name is stored under "mainGame_Activity" in SPUtil, then
 * closes itself so that it does not stay in the back stack.
 */
package com.lp.elqiam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lp.util.SPUtil;

// 登录后的中转页: 打开游戏自己的主Activity (manifest里aium的mainGame_Activity)
public class zsqbau extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mainGameActivity = SPUtil.getValue(this, "mainGame_Activity", "");
        System.out.println("start mainGame_Activity:" + mainGameActivity);
        Intent in = new Intent();
        // If nothing is stored, the class name is empty and startActivity cannot resolve a target.
        in.setClassName(this, mainGameActivity);
        startActivity(in);
        finish();
    }
}
