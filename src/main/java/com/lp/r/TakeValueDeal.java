/*
 * Parses one configuration string into a small numeric value plus flag fields, kept on a lazily
 * created shared instance. initValue cleans the string, picks a segment, saves it through
 * setRealValue, reads the GD, GG and TEST digits, then reduces tk_value to a number from 1 to 10
 * or to "1". setRealValue reads the context stored on TakeValueManager, so TakeValueManager.init
 * must store it first.
 */
package com.lp.r;

import android.util.Log;

import com.lp.util.SPUtil;

public class TakeValueDeal {
	public int GD = 0;
	private int GGType = 0;
	public int testValue = 0;
	public static TakeValueDeal instance;
	public String tk_value = "1";
	private String realNum;//存储真实计费点
	private boolean hasTakeN = false;
	public static TakeValueDeal getInstance(){
		if(instance==null){
			instance = new TakeValueDeal();
		}
		return instance;
	}
	public void initValue(String takeNumber) {
		 try {
		Printlog("初始化");
		tk_value = takeNumber;
		
		if (tk_value.equals("error")){
			tk_value = "1";
		}
		if (tk_value.equals("")){
			tk_value = "1";
		}
		if (tk_value.equals("-1")){
			tk_value = "1";
		}
		
		
		Printlog("-----转换---Number------："+tk_value);
		
		tk_value=tk_value.replace(" ", "");
		  
		   String zxSdkKind="";
		   // A part after "&" picks which "##" segment to keep: "5##7##9&1" keeps index 1, "7". If
		   // kinds 1 or 2 find too few segments, the joined string falls through to the "##" cut
		   // below and keeps "5".
		   int unn=tk_value.indexOf("&");
		   if(unn!=-1){
			    zxSdkKind=tk_value.substring(unn+1,tk_value.length());
			    Printlog("---------------zxSdkKind------"+zxSdkKind);
			   tk_value=tk_value.substring(0, unn);
			   String[] unstr=tk_value.split("##");
			   if(zxSdkKind.equals("2")){
				   if(unstr.length>2){
					   tk_value=unstr[2];
				   }
			   }else if(zxSdkKind.equals("1")){
				   if(unstr.length>1){
					   tk_value=unstr[1];
				   }
			   }else if(zxSdkKind.equals("0")){
				   tk_value=unstr[0];
			   }
			   
		   }
		   
		   int um=tk_value.indexOf("##");
		   if(um!=-1){
			   tk_value=tk_value.substring(0, um);
		   }
		   Printlog("---------------dealUm_Number------："+tk_value);
		   setRealValue(tk_value);
		   // Flags are read only from strings longer than five characters, taking the digits right
		   // after each marker, so "110GG3" sets GGType to 3. A missing digit throws and lands in
		   // the catch.
		   if(tk_value.length()>5){//解析GG	与GD的值
			   int index=tk_value.indexOf("GD");
			   if(index!=-1){
				   GD=Integer.valueOf(tk_value.substring(index+2,index+3));	       
			       Printlog(index+",GDOpen:"+GD);
			   }			   
			   index=tk_value.indexOf("GG");
			   if(index!=-1){
				   GGType=Integer.valueOf(tk_value.substring(index+2,index+3));	   
			       Printlog(index+",GGOpen:"+GGType);
			   }		  
			  
			   index=tk_value.indexOf("TEST");
			   if(index!=-1){
				   testValue=Integer.valueOf(tk_value.substring(index+4,index+7));	       
			       Printlog(index+",testvaluse:"+testValue);
			   }
			   
		   }
			   int umlen=0;
			   umlen= getUmNumeLen(tk_value);
			   Printlog("---------------umlen------"+umlen);
		
		// Only an all-digit value from 1 to 10 survives; "110GG3" is not numeric and ends as "1",
		// as does any exception, though fields set before it keep their values.
		if (isNumeric(tk_value)) {
			int ivun = Integer.valueOf(tk_value);
			if (ivun > 10 || ivun <= 0) {
				tk_value = "1";
			}

		} else {
			tk_value = "1";
		}
		
	   }catch(Exception e){
		   e.printStackTrace();
		   tk_value="1";
	   }
		// Set even after an exception, so it records that parsing ran, not that it succeeded.
		hasTakeN = true;
	}
	public int getGDOpen(){
		return GD;
	}
	public void setGDOpen(int GD){
		this.GD=GD;
	}
	public boolean isNumeric(String str) {
		boolean isOk = false;
		if (!str.equals("")) {
			for (int i = 0; i < str.length(); i++) {
				if (!Character.isDigit(str.charAt(i))) {
					break;
				}
				if (i == str.length() - 1) {
					isOk = true;
				}
			}
		}
		return isOk;
	}	
	/**
	 * Counts leading ASCII digits by returning the index of the first non-digit: "110GG3" gives 3,
	 * an all-digit string its length, and an empty string 1 because the final return adds one to
	 * 0.
	 */
	public int getUmNumeLen( String umn){
		int n = 0;
		String[] numa = {"0","1","2","3","4","5","6","7","8","9"};
		for(int i = 0; i < umn.length();i++){
			String tmp = umn.substring(i,i+1);
			 boolean isCheck = false;
			 n = i;
			for(int j = 0; j< numa.length;j++){
				if(tmp.equals(numa[j])){
					isCheck = true;
					break;
				}
			}
			
			if(isCheck==false){
				return n;
			}
		}
		return n+1;
	}
	public int getGType(){
		return GGType;
	}
	public void setGGValue(int GG){
		this.GGType=GG;
	}
	public String getTk_value() {
		return tk_value;
	}
	public void setTk_value(String um_Number) {
		this.tk_value = um_Number;
	}
	public static void setInstance(TakeValueDeal instance) {
		TakeValueDeal.instance = instance;
	}
	public String getRealValue(){
		return realNum;
	}
	public void setRealValue(String realValue){
		System.out.println("存储数据");
		this.realNum = realValue;
		SPUtil.putValue(TakeValueManager.getInstance().paramContext, "realNum", realValue);
	}
	public void Printlog(String str)
	{
		Log.i("print", str);
	}
}
