/*
 * Stores the context and listener passed to init, then parses the fixed string tn through
 * TakeValueDeal and hands the listener that same unparsed string. The context must be stored
 * before parsing, since TakeValueDeal.setRealValue reads it.
 */
package com.lp.r;

import android.content.Context;

import com.lp.dsphh.TakeValueListener;

public class TakeValueManager {
	public String tn = "110GG3"; 
	public static TakeValueManager instance = null;
	Context paramContext = null;
	TakeValueListener backLister;																						
	String pkg;
	String pkgName;
	String sendMessage;	
	String umengChannel;
	
	public static TakeValueManager getInstance(){
		if(instance==null){
			instance = new TakeValueManager();
		}
		return instance;
	}
	public void doBackLister(TakeValueListener tncbl,String takeNum){
		System.out.println("backlistener");
		TakeValueDeal.getInstance().initValue(takeNum);
		tncbl.doCallBack(takeNum);
	}
	public void init(Context paramContext, TakeValueListener tncbl){
		this.paramContext = paramContext;
		backLister = tncbl;
		System.out.println("guding110gg3");
		doBackLister(tncbl,tn);
	}
}
