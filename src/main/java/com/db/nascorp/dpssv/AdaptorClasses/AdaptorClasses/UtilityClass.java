/*
 * Static helpers with no shared state: string checks and splitters, free-space and device queries,
 * a connectivity check and a reflective lookup of the field name that holds a view's id. Each
 * method stands alone, so they can be called in any order.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;

import java.lang.reflect.Field;

public class UtilityClass {

	/**
	 * IDENTIFY IF STRING IS EMPTY OR NOT
	 */
	public static boolean isStringNullorEmpty(String stringTemp) {
		// Whitespace-only text counts as empty: three spaces give true, while a single letter
		// gives false.
		if (stringTemp == null || !(stringTemp.trim().length() > 0)) {
			return true;
		}
		return false;
	}

	/**
	 * IDENITFY MEMORY SPACE AVAILABLE IN INTERNAL MEMORY
	 */
	public static Long checkinternalMeomorySpace() {
		StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
		// Both values are widened to long before multiplying so large volumes don't overflow int,
		// and dividing by 1024 gives kilobytes; for example, 4096-byte blocks times 1000 free
		// blocks yields 4000.
		Long BlockSize = (long) statFs.getBlockSize();
		Long AvailableBlocks = (long) statFs.getAvailableBlocks();
		return (BlockSize * AvailableBlocks) / 1024;
	}

	/**
	 * IDENITFY EXTERNAL MEMORY SPACE
	 */
	public static Long checkExternalMeomorySpace() {
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		Long BlockSize = (long) statFs.getBlockSize();
		Long AvailableBlocks = (long) statFs.getAvailableBlocks();
		return (BlockSize * AvailableBlocks) / 1024;
	}

	/**
	 * Extract Device Manufacturer Name
	 */
	public static String extractDeviceManufacturerName() {
		return android.os.Build.MANUFACTURER.toString();
	}

	/**
	 * RETRIEVE OS VERSION AGAINST DEVICE
	 */
	public static String extractOSVersionNo() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * RETRIEVE DEVICE MODEL NAME
	 */
	public static String extractDevicemodelName() {
		return android.os.Build.MODEL;
	}

	/**
	 * EXTRACT BUILD ID
	 */
	public static String extractMobileID() {
		return Build.ID;
	}

	/**
	 * EXTRACT DEVICE BRAND NAME
	 */
	public static String extractDeviceBrandlName() {
		return Build.BRAND;
	}

	/**
	 * GET THE APP VERSION NAME
	 */
	public static String extractPackageName(Context activity)
			throws PackageManager.NameNotFoundException {
		// Returns this app's version name, not its package name; an unknown package throws
		// NameNotFoundException.
		return activity.getPackageManager().getPackageInfo(
				activity.getPackageName(), 0).versionName;
	}

	/**
	 * FIND THE NAME OF THE FIELD IN THE GIVEN CLASS HOLDING THE VIEW'S ID
	 */
	public static String getIDName(View view, Class<?> c) throws Exception {
		Integer id = view.getId();
		Field[] idFields = c.getFields();
		String value;
		for (int i = 0; i < idFields.length; i++) {
			// get(null) reads static fields; the first public Integer field equal to the view's id
			// wins, and an empty string means no field matched.
			Object resource = idFields[i].get(null);
			if (resource != null && resource instanceof Integer) {
				if (((Integer) resource).intValue() == id.intValue()) {
					value = idFields[i].getName();
					return value;

				}
			}
		}
		value = "";
		return value;
	}

	/**
	 * ALWAYS REPORTS GOOGLE PLAY SERVICES AS AVAILABLE
	 */
	public static boolean checkPlayServices(Context context) {
		return true;
	}

	public static String Download(String url, Context context) {
		throw new UnsupportedOperationException();
	}

	public static String splitString(String value) {
		String firstString = "";
		if ((value != null && !value.equals("") && !value.equals("***"))) {
			// Returns the part after the first slash, so a/b/c gives b; null, empty or *** give
			// ***, and text without a slash throws.
			String a[] = value.split("/");
			firstString = a[1];
		} else {
			firstString = "***";
		}

		return firstString;
	}

	public static String SplitMyString(String value) {
		String firstString = "";
		if ((value != null && !value.equals("") && !value.equals("***"))) {
			// First dash part: x-y-z gives x, and text without a dash comes back whole; null,
			// empty or *** give an empty string.
			String a[] = value.split("-");
			firstString = a[0];
		} else {
			firstString = "";
		}

		return firstString;
	}

	public static String SplitString(String value) {
		String firstString = "";
		if ((value != null && !value.equals("") && !value.equals("***"))) {
			// Third dash part: x-y-z gives z, and fewer than three parts throws; the name differs
			// from splitString only by the case of its first letter.
			String a[] = value.split("-");
			firstString = a[2];
		} else {
			firstString = "";
		}

		return firstString;
	}



	public static boolean _f_chk_internet_conn(Context context) {
		boolean flag = false;
		ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only when an active network exists and reports both available and connected; no
		// active network gives false.
		if ((conMgr.getActiveNetworkInfo() != null) && (conMgr.getActiveNetworkInfo().isAvailable()) && (conMgr.getActiveNetworkInfo().isConnected()))
		{
			flag = true;
		}
		else
		{
			flag = false;
		}

		return flag;
	}

}
