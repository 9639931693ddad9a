/*
 * Static helpers used across the app: string checks and splitting, free storage in KiB, device and
 * build details, the app's version name, connectivity state and a reflection lookup from a view id
 * to a field name. None of them keep state, so each can be called on its own.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;

import java.lang.reflect.Field;

public class UtilityClass {




    public static boolean checkPlayServices(Context context) {


return true;
    }
	/**
	 * Whitespace-only text counts as empty because it is trimmed before the length test, so "  "
	 * gives true.
	 */
	public static boolean isStringNullorEmpty(String stringTemp){
		
		return (stringTemp == null || stringTemp.trim().length() <=0);
		
		
	}
	
	/**
	 * Free space is block size times available blocks, divided by 1024 with integer division to
	 * give KiB; 4096-byte blocks with 1000 free give 4,096,000 / 1024 = 4000.
	 */
	public static Long checkinternalMeomorySpace(){
		StatFs statFs=new StatFs(Environment.getDataDirectory().getPath());
		Long totalblock=(long) statFs.getBlockSize();
		Long avilbalece=(long) statFs.getAvailableBlocks();
		Long totalspace=totalblock*avilbalece;
		
		return totalspace/1024;
		
	}
	
	public static Long checkExternalMeomorySpace(){
		StatFs statFs=new StatFs(Environment.getExternalStorageDirectory().getPath());
		
		Long totalblock=(long) statFs.getBlockSize();
		Long avilbalece=(long) statFs.getAvailableBlocks();
		Long totalspace=totalblock*avilbalece;
		
		return totalspace/1024;
		
		
	}
	public static String extractDeviceManufacturerName(){
		return  Build.MANUFACTURER.toString();		
	}
	public static String extractOSVersionNo(){
		return  Build.VERSION.RELEASE;
			
	}
	public static String extractDevicemodelName(){
		return  Build.MODEL;
	}
	public static String extractMobileID(){
		return  Build.ID;
	}
	public static String extractDeviceBrandlName(){
		return  Build.BRAND;
	}
	/**
	 * Returns the versionName of the calling app's own package, and throws NameNotFoundException
	 * if the package manager cannot find it.
	 */
	public static String extractPackageName(Context activity) throws PackageManager.NameNotFoundException{
		PackageInfo packageInfo = activity.getPackageManager().getPackageInfo( activity.getPackageName(),0);
		return packageInfo.versionName;
		
	}
	
	/**
	 * Scans the public fields of clazz, reading each one as static, and returns the name of the
	 * first Integer field whose value equals the view's id, or an empty string if none match.
	 */
	public static String getIDName(View v, Class<?> clazz) throws Exception{
		
		Integer viewId = v.getId();
		
		String buttonName = "";
		Field[] fields = clazz.getFields();
		for(int i = 0; i < fields.length; i++)
		{			
		Field f = fields[i];
		Object obj = f.get(null);			
		if (obj != null && (obj instanceof Integer)){
		Integer value = (Integer)obj;			
		
		if (value.intValue() == viewId.intValue())
		{
		buttonName = f.getName();					
		return buttonName;
		}
			}
		}
		return buttonName;
	}


	
	public static String Download(String url,Context activity) {
		throw new UnsupportedOperationException();
	}
	
	
	/**
	 * Returns the second "/" separated part, so A/B/C gives B; null, empty or "***" input gives
	 * "***", and input without a "/" throws ArrayIndexOutOfBoundsException.
	 */
	public static String splitString(String genrateEmpid) {
		String empids = null;
		if (genrateEmpid != null && !genrateEmpid.equals("") && !genrateEmpid.equals("***")) {
			String[] items = genrateEmpid.split("/");
			empids = items[1];
		} else {
			empids = "***";
		}
		return empids;

	}
	/**
	 * Returns the first "-" separated part, or an empty string for null, empty or "***" input.
	 */
	public static String SplitMyString(String fi) {
		String empids = "";
		if (fi != null && !fi.equals("") && !fi.equals("***")) {
			String[] items = fi.split("-");
			empids = items[0];
			
		}
		
		return empids;

	}
	/**
	 * Returns the third "-" separated part; input with fewer than three parts throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String SplitString(String fi) {
		String empids = "";
		if (fi != null && !fi.equals("") && !fi.equals("***")) {
			String[] items = fi.split("-");
			empids = items[2];
			
		}
		
		return empids;

	}
	/**
	 * Returns true only when there is an active network that reports itself both available and
	 * connected.
	 */
	public static boolean _f_chk_internet_conn(Context arg) {

		ConnectivityManager conMgr =  (ConnectivityManager) arg.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected())
			  {
			return true;
		}
		else {
			return false;
		}
	}
	
}
