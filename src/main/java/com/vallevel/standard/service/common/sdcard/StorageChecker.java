/*
 * Decides whether removable storage can be used. isSdCardUsable first looks for subPath on the
 * mounted, available volumes from StorageVolumes, and if none holds it, accepts any attached USB
 * device that exposes a mass-storage interface. findMountedFile returns the first matching File in
 * mount-point order, isPathAccessible adds the write check on top of it, and hasUsbMassStorage
 * scans UsbManager's device list. All methods are static and keep no state.
 */
package com.vallevel.standard.service.common.sdcard;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class StorageChecker {

    public static boolean hasUsbMassStorage(Context context) {
        // Any exception while querying USB devices ends the scan and the method returns false.
        try {
            UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            if (usbManager != null) {
                HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
                if (deviceList != null) {
                    Set<String> keys = deviceList.keySet();
                    for (String key : keys) {
                        UsbDevice device = deviceList.get(key);
                        if (device != null) {
                            int interfaces = device.getInterfaceCount();
                            if (interfaces > 0) {
                                for (int i = 0; i < interfaces; i++) {
                                   UsbInterface inter = device.getInterface(i);
                                   // interface class 8 is USB mass storage
                                   if (inter != null && inter.getInterfaceClass() == 8) {
                                       // Returns on the first mass-storage interface found on any
                                       // device; the remaining devices are not checked.
                                       return true;
                                   }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            
        }
        
        return false;
    }
    
    public static boolean isSdCardUsable(Context context, String subPath) {
        // The two-argument form requires write access.
        return isSdCardUsable(context, subPath, true);
    }
    
    public static boolean isSdCardUsable(Context context, String subPath, boolean checkWriting) {
        if (isPathAccessible(context, subPath, checkWriting)) {
            return true;
        }
        
        // The USB fallback never looks for subPath, so true here can mean only that a mass-storage
        // device is attached, not that subPath exists.
        return hasUsbMassStorage(context);
    }

    public static boolean isPathAccessible(Context context, String subPath,  boolean checkWriting) {
        File mounted = findMountedFile(context, subPath, checkWriting);
        // With checkWriting, the file must be readable (checked in findMountedFile) and also
        // writable; without it, existence alone is enough.
        return mounted != null && (!checkWriting || mounted.canWrite());
    }

    public static File findMountedFile(Context context, String subPath,  boolean checkWriting) {
        ArrayList<StorageVolumes.MountPoint> mountPoints = StorageVolumes.getMountPoints(context);
        for (int i = 0; i < mountPoints.size(); i++) {
            StorageVolumes.MountPoint point = mountPoints.get(i);
            String path = point.getPath();
            boolean available = point.isAvailable();
            String state = point.getState();
            // Only volumes whose state equals "mounted", ignoring case, and that also report
            // available are searched.
            boolean mounted = "mounted".equalsIgnoreCase(state);
            if (mounted && available) {
                File usbElement = new File(path + File.separator + subPath);
                // The first qualifying volume wins, so when several volumes hold subPath, the
                // mount-point order decides which File is returned.
                if (usbElement.exists() && (!checkWriting || usbElement.canRead())) {
                    return usbElement;
                }
            }
        }
        
        // null when no volume holds subPath, including when the mount list is empty.
        return null;
    }
    
}
