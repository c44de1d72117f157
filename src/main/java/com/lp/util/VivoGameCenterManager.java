/*
 * Opens the vivo game center app and records in the singleton that the player went there. getAward
 * becomes true only after startActivity returns without throwing. This class never resets the
 * flag, so isGetAward stays true for the rest of the process.
 */
package com.lp.util;

import android.app.Activity;
import android.content.Intent;

/**
 * vivo 游戏中心: 玩家从游戏进入过游戏中心后可以领奖励
 */
public class VivoGameCenterManager {

    private static VivoGameCenterManager instance;
    private boolean getAward;

    public static VivoGameCenterManager getInstance() {
        if (instance == null) {
            instance = new VivoGameCenterManager();
        }
        return instance;
    }

    /**
     * Only logs the activity.
     */
    public void lanchActivityOncreate(Activity activity) {
        System.out.println("VivoGameCenterManager lanchActivityOncreate " + activity);
    }

    /**
     * 打开vivo游戏中心
     */
    public void enterGameCenter(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage("com.vivo.game");
            // NEW_TASK starts the game center in its own task rather than on top of the game's
            // stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            getAward = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isGetAward() {
        return getAward;
    }
}
