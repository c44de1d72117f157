/*
 * Lazily created singleton that reads the saved realNum string and pulls two single-digit flags
 * from it. The digit after GD goes into GDOpen and the digit after GG into GGType; each stays 0
 * when its tag is absent. init must run before the getters return parsed values.
 */
package com.lp.elqiam;

import android.content.Context;
import android.util.Log;

import com.lp.util.SPUtil;

public class ChggTakeValueDeal {

    public static ChggTakeValueDeal instance;

    public int GDOpen = 0;
    public int GGType = 0;

    Context context;

    public static ChggTakeValueDeal getInstance() {
        if (instance == null) {
            instance = new ChggTakeValueDeal();
        }
        return instance;
    }

    public void init(Context context) {
        System.out.println("====处理广告值====");
        String Um_Number = SPUtil.getValue(context, "realNum", "0");
        Printlog(",realNum:" + Um_Number);
        this.context = context;

        int index = Um_Number.indexOf("GD");
        if (index != -1) {
            // Only one character after the tag is read, so "GD12" yields 1. A non-digit there
            // makes parseInt throw, and a tag at the very end makes substring throw.
            String GDStr = Um_Number.substring(index + 2, index + 3);
            GDOpen = Integer.parseInt(GDStr);
            Printlog(index + ",GDOpen:" + GDOpen);
        }

        index = Um_Number.indexOf("GG");
        if (index != -1) {
            String GGStr = Um_Number.substring(index + 2, index + 3);
            GGType = Integer.parseInt(GGStr);
            Printlog(index + ",GGType:" + GGType);
        }

    }

    /**
     * Counts leading digit characters: for "12GD1" it returns 2 at the G, and for an all-digit
     * "123" it leaves the loop with n = 2 and returns 3.
     */
    public int getUmNumeLen(String umn) {
        int n = 0;
        String[] numa = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        for (int i = 0; i < umn.length(); i++) {
            String tmp = umn.substring(i, i + 1);
            boolean isCheck = false;
            n = i;
            for (int j = 0; j < numa.length; j++) {
                if (tmp.equals(numa[j])) {
                    isCheck = true;
                    break;
                }
            }
            if (!isCheck) {
                return n;
            }
        }

        return n + 1;
    }

    public int getGGType() {
        return GGType;
    }

    public int getGDOpen() {
        return GDOpen;
    }

    public void Printlog(String log) {
        Log.i("print", log);
    }
}
