// Stands in for com.yanzhenjie.permission.AndPermission (AndPermission, not on Maven Central):
// permission checks done with Android's own API.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class AndPermission {

    private AndPermission() {
    }

    /** Whether every one of the permissions is granted to the app. */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
