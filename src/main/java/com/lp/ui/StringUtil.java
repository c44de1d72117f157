/*
 * Static helpers that read or rewrite the text after a marker, split comma-separated lists, and
 * check whether an asset exists. The marker methods share one scan. They find the first bjStr,
 * then the first bfStr after it, then the first afStr after that. They then read or replace the
 * span between bfStr and afStr. main shows the chain: the braces' contents are pulled out, then
 * split into items.
 */
package com.lp.ui;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.Vector;

public class StringUtil {
		/**
		 * Keeps everything through the bfStr that follows bjStr, writes rpconent in place of the
		 * old span, and keeps afStr and all after it. Example: ("versionCode 5;", "versionCode", "
		 * ", ";", "6") gives "versionCode 6;". bjStr must occur in totalStr; otherwise indexOf
		 * gives -1 and substring(0, -1) throws StringIndexOutOfBoundsException.
		 */
		public static String replace(String totalStr,String bjStr,String bfStr,String afStr,String rpconent){
			int n1 = totalStr.indexOf(bjStr);
			String beforeTotalStr = totalStr.substring(0, n1);
			String afterTotalStr = totalStr.substring(n1, totalStr.length());
			int bfn = afterTotalStr.indexOf(bfStr);
			String bfnStr = afterTotalStr.substring(0,bfStr.length()+bfn);
			String afbfstr = afterTotalStr.substring(bfStr.length()+bfn,afterTotalStr.length());
			int afbfn = afbfstr.indexOf(afStr);
			String afnstr = afbfstr.substring(afbfn,afbfstr.length());
			
			return beforeTotalStr+bfnStr+rpconent+afnstr;
		}
        
		/**
		 * Returns only the old span, without either delimiter.
		 */
		public static String getStr(String totalStr,String bjStr,String bfStr,String afStr){
			int n1 = totalStr.indexOf(bjStr);
			String beforeTotalStr = totalStr.substring(0, n1);
			String afterTotalStr = totalStr.substring(n1, totalStr.length());
			int bfn = afterTotalStr.indexOf(bfStr);
			String bfnStr = afterTotalStr.substring(0,bfStr.length()+bfn);
			String afbfstr = afterTotalStr.substring(bfStr.length()+bfn,afterTotalStr.length());
			int afbfn = afbfstr.indexOf(afStr);
			return afbfstr.substring(0, afbfn);
		}
		
		/**
		 * Same scan with the delimiters fixed to braces, so it returns the contents of the first
		 * brace pair after bjStr. For main's string that is " 100,200, 300, 150,".
		 */
		public static String getStr(String totalStr,String bjStr){
			String bfStr = "{";
			String afStr = "}"; 
			int n1 = totalStr.indexOf(bjStr);
			String beforeTotalStr = totalStr.substring(0, n1);
			String afterTotalStr = totalStr.substring(n1, totalStr.length());
			int bfn = afterTotalStr.indexOf(bfStr);
			String bfnStr = afterTotalStr.substring(0,bfStr.length()+bfn);
			String afbfstr = afterTotalStr.substring(bfStr.length()+bfn,afterTotalStr.length());
			int afbfn = afbfstr.indexOf(afStr);
			return afbfstr.substring(0, afbfn);
		}
		
		/**
		 * Keeps the text through bfStr, appends rpconent and drops everything that followed;
		 * rpconent is also printed.
		 */
		public static String replace(String totalStr,String bjStr,String bfStr,String rpconent){
				int n1 = totalStr.indexOf(bjStr);
				String beforeTotalStr = totalStr.substring(0, n1);
				String afterTotalStr = totalStr.substring(n1, totalStr.length());
				int bfn = afterTotalStr.indexOf(bfStr);
				String bfnStr = afterTotalStr.substring(0,bfStr.length()+bfn);
				System.out.println(rpconent);
				return beforeTotalStr+bfnStr+rpconent;
			}
	    
	    //升级版本
	    public static String upVersioncode(String totalStr,String bjStr,String bfStr,String afStr){
			// The old span must be a decimal int, which is parsed, incremented and written back.
			// With bfStr " " and afStr ";", "versionCode 5;" becomes "versionCode 6;". Other text
			// throws NumberFormatException.
			int n1 = totalStr.indexOf(bjStr);
			String beforeTotalStr = totalStr.substring(0, n1);
			String afterTotalStr = totalStr.substring(n1, totalStr.length());
			int bfn = afterTotalStr.indexOf(bfStr);
			String bfnStr = afterTotalStr.substring(0,bfStr.length()+bfn);
			String afbfstr = afterTotalStr.substring(bfStr.length()+bfn,afterTotalStr.length());
			int afbfn = afbfstr.indexOf(afStr);
			String rpc = afbfstr.substring(0,afbfn);
			rpc=""+(Integer.parseInt(rpc)+1);
			String afnstr = afbfstr.substring(afbfn,afbfstr.length());
			return beforeTotalStr+bfnStr+rpc+afnstr;
		}
	    
	    
		/**
		 * Every space is removed before parsing, so " 100,200, 300, 150," gives {100, 200, 300,
		 * 150}. A blank string gives an empty array, and an empty item, as in "1,,2", throws
		 * NumberFormatException.
		 */
		public static int[] getInt(String str){
			String tmp = str;
			if (tmp.trim().length() > 0 && !tmp.trim().endsWith(",")) tmp += ","; // 最后一个值后面没有逗号也要算上
			Vector<Integer> strc = new Vector<Integer>();
			int f = tmp.indexOf(",");
			// Each pass consumes one item and its comma, so the loop ends when no comma remains.
			while(f!=-1){
				String tmpnum = tmp.substring(0,f);
				for(int i =0;i<tmpnum.length();i++){
					if(tmpnum.substring(0, 1).equals(" ")){
						tmpnum= tmpnum.substring(1);
					}
				}
				strc.add(Integer.valueOf(tmpnum.replace(" ", "")));
				tmp = tmp.substring(tmp.indexOf(",")+1);
				f = tmp.indexOf(",");
			}
			int[] strnum= new int[strc.size()];
			for(int i =0;i<strnum.length;i++){
				strnum[i] = strc.get(i);
			}
			return strnum;
		}
		
		/**
		 * Float twin of getInt, with the same splitting and empty-input rules.
		 */
		public static float[] getFloatArr(String str){
			String tmp = str;
			if (tmp.trim().length() > 0 && !tmp.trim().endsWith(",")) tmp += ","; // 最后一个值后面没有逗号也要算上
			Vector<Float> strc = new Vector<Float>();
			int f = tmp.indexOf(",");
			while(f!=-1){
				String tmpnum = tmp.substring(0,f);
				for(int i =0;i<tmpnum.length();i++){
					if(tmpnum.substring(0, 1).equals(" ")){
						tmpnum= tmpnum.substring(1);
					}
				}
				strc.add(Float.valueOf(tmpnum.replace(" ", "")));
				tmp = tmp.substring(tmp.indexOf(",")+1);
				f = tmp.indexOf(",");
			}
			float[] strnum= new float[strc.size()];
		    for(int i =0;i<strnum.length;i++){
				strnum[i] = strc.get(i);
			}
			return strnum;
		}
		
		/**
		 * Splits without parsing. A leading space is dropped, so " 100, 300" gives "100" and
		 * "300", but spaces after an item are kept.
		 */
		public static String[] getStr(String str){
			String tmp = str;
			if (tmp.trim().length() > 0 && !tmp.trim().endsWith(",")) tmp += ","; // 最后一个值后面没有逗号也要算上
			Vector<String> strc = new Vector<String>();
			int f = tmp.indexOf(",");
			while(f!=-1){
				String tmpnum = tmp.substring(0,f);
				for(int i =0;i<tmpnum.length();i++){
					if(tmpnum.substring(0, 1).equals(" ")){
						tmpnum= tmpnum.substring(1);
					}
				}
				strc.add((tmpnum));
				tmp = tmp.substring(tmp.indexOf(",")+1);
				f = tmp.indexOf(",");
			}
			String[] strnum= new String[strc.size()];
		    for(int i =0;i<strnum.length;i++){
				strnum[i] = strc.get(i);
			}
			return strnum;
		}
		
		/**
		 * Checks whether a file exists in the assets root or in the given assets subfolder.
		 */
		public static boolean isFileAssetsExists(Context context,String filename,String childFolder){

			AssetManager assetManager = context.getAssets();
			try {
				// A null or empty childFolder searches the assets root; otherwise only that
				// folder's direct entries are searched, against the trimmed filename.
				if (childFolder==null||childFolder.equals("")) {
					String[] names = assetManager.list("");
					// 如果本目录下有这个文件名
					for (int i = 0; i < names.length; i++) {
						if (names[i].equals(filename.trim())) {
							System.out.println(filename+"\ufffd\ufffd\ufffd\ufffd");
							return true;
						}
					}
				}else {//如果有更目录
					String[] names = assetManager.list(childFolder);
					// 如果本目录下有这个文件名
					for (int i = 0; i < names.length; i++) {
						if (names[i].equals(filename.trim())) {
							System.out.println(filename+"\ufffd\ufffd\ufffd\ufffd");
							return true;
						}
					}
				}
			} catch (IOException e) {
				// A listing failure is logged and reported as not found.
				e.printStackTrace();
				System.out.println(filename+"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
				return false;
			}
			System.out.println(filename+"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
			return false;
		}
		
	    /**
	     * Demo that prints 100, 200, 300 and 150 on separate lines.
	     */
	    public static void main(String[] args){
	    	String stut   = "mai[] = { 100,200, 300, 150,};";
	    	String as = getStr(stut,"mai");
	    	
	    	String[] a = getStr(as);
	    	for(int i =0;i<a.length;i++){
	    		System.out.println(a[i]);
	    	 }
	    }
}
