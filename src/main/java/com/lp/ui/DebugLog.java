/*
 * Sends each message to the Android info log under one fixed tag.
 */
package com.lp.ui;

import android.content.Context;
import android.util.Log;

public class DebugLog {
	public static void log(Context context,String log){
		Log.i("oppoprint",log);
	}
}
