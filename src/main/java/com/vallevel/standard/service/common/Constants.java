package com.vallevel.standard.service.common;

/**
 * Values the SD-card lesson packs and the answer backups are read and written with.
 */
public class Constants {

    /**
     * The password of encrypted lesson packs (and of the answer backups): the setting
     * SystemSetting_ZipPassword, empty for packs that are not encrypted.
     */
    public static String getZipPassword() {
        String password = Utils.readString("SystemSetting_ZipPassword");
        // A setting that was never saved reads as null, and callers get "" instead.
        return password == null ? "" : password;
    }
}
