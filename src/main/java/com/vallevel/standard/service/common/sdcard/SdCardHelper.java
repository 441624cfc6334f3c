/*
 * Helpers for storage access and device identity. openDocumentTree starts the system folder
 * picker, and persistUriPermission takes a result Intent, optionally persists read and write
 * grants, and saves the chosen URI under Utils' SD card URI key, which getStoredDeviceKey reads
 * back. getDeviceHash joins several device identifiers with getBuildFingerprint's string and
 * returns the uppercase hex MD5 of the result.
 */
package com.vallevel.standard.service.common.sdcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.vallevel.standard.service.common.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SdCardHelper {

    public static void openDocumentTree(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            // Any failure to launch the picker is only printed, and the caller gets no signal of
            // it.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public static void persistUriPermission(Context context, Intent data, boolean isPersistable) {
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                try {
                    // The grant is only tried on API 19 and up, and any exception from it is
                    // ignored, so the URI below is stored whether or not a persistable grant was
                    // taken.
                    if (isPersistable && Build.VERSION.SDK_INT >= 19) {
                        context.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                } catch (Exception ee) {
                    
                }
                Uri storeUri = uri;
                // The URI string is saved even when isPersistable is false.
                Utils.saveString(storeUri.toString(), Utils.getSdCardUriKey());
            }
        }
    }
    
	/**
	 * Returns the device's ANDROID_ID, or an empty string if it is unavailable.
	 */
	private static String getAndroidId(Context context) {
		String androidId = "";
		try {
			androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception ex) {}
		return androidId == null ? "" : androidId;
	}
	
    public static String getStoredDeviceKey() {
        String deviceKey = Utils.readString(Utils.getSdCardUriKey());
        return deviceKey == null ? "" : deviceKey;
    }
    
	private static String getEmptyMacAddress(Context context) {
		return "";
	}

	private static String getSerial() {
		String serial = "";
		try {
	        // Build.SERIAL is read only above API 8; on older devices the serial part stays empty.
	        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {
	            serial = android.os.Build.SERIAL;
	        }
		} catch (Exception ex) {}
        return serial == null ? "" : serial;
    }
	
	private static String getEmptyImei(Context context) {
		return "";
	}

    public String getModel() {
        String model = null;
        try {
            model = android.os.Build.MODEL;
        } catch (Exception ex) {}
        return model == null ? "" : model;
    }	
	
	public String getDeviceHash(Context context) {
		// The MAC and IMEI helpers return empty strings, so the hashed input is in effect
		// ANDROID_ID, serial and the Build fingerprint joined without separators.
		String macAddress = getEmptyMacAddress(context);
		String IMEI = getEmptyImei(context);
		String androidID = getAndroidId(context);
		String serialNumber = getSerial();
		String fp = getBuildFingerprint();
		String input =  macAddress + IMEI + androidID + serialNumber + fp;
		String output = "";
		// md5 hash from string
		MessageDigest m = null;
		try {
			m = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		byte[] data = input.getBytes();
		m.update(data,0,input.length());
		byte[] md5hash = m.digest();
		StringBuilder hexString = new StringBuilder();
		// Each byte is masked to 0..255 and padded to two hex digits, so 0x0a gives 0a rather than
		// a, and the 16-byte digest gives 32 characters before uppercasing.
		for (int i = 0; i < md5hash.length; i++) {
			int b = (md5hash[i] & 0xff);
			if (b <= 0xf) {
				hexString.append("0");
			}
			hexString.append(Integer.toHexString(b));
		}
		output = hexString.toString();
		return output.toUpperCase();
	}

	// "35" followed by the sum of the last digits of several Build field lengths
	public String getBuildFingerprint() {
			// The parentheses make the thirteen terms add as integers before the concatenation,
			// and each term is 0 to 9; for example, lengths 12, 5 and 7 contribute 2, 5 and 7, and
			// a total of 41 yields 3541.
			String deviceId = "35" + (
					Build.BOARD.length()%10 +
					Build.BRAND.length()%10 +
					Build.CPU_ABI.length()%10 +
					Build.DEVICE.length()%10 +
					Build.DISPLAY.length()%10 +
					Build.HOST.length()%10 +
					Build.ID.length()%10 +
					Build.MANUFACTURER.length()%10 +
					Build.MODEL.length()%10 +
					Build.PRODUCT.length()%10 +
					Build.TAGS.length()%10 +
					Build.TYPE.length()%10 +
					Build.USER.length()%10);
		return deviceId;
	}
}
