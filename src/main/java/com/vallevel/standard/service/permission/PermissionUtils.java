/*
 * Requests Android runtime permissions through a headless fragment. Start collects the permissions
 * not yet granted and, if any remain, adds a RequestFragment carrying them, the settings choice
 * and the listener. The fragment asks in onCreate, receives the answer in
 * onRequestPermissionsResult, removes itself and then calls the listener once.
 */
package com.vallevel.standard.service.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions: the ones already granted are skipped, the missing ones are
 * requested together and the listener hears the outcome. An empty list succeeds at once.
 */
public class PermissionUtils {

    static final String TAG = "PermissionUtils";
    /**
     * Lets the result callback ignore answers to requests it did not make.
     */
    static final int REQUEST_CODE = 0x5A1;

    public interface PermissionListener {
        void Failed();

        void Success();
    }

    public static void Start(Activity activity, List<String> permissions, PermissionListener listener) {
        Start(activity, permissions, false, listener);
    }

    /**
     * With openSettings, a refusal also opens the app's system settings page so the user can grant
     * the permission there.
     */
    public static void Start(Activity activity, List<String> permissions, boolean openSettings, PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        // A null list is treated like an empty one.
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            // Called synchronously, before Start returns.
            listener.Success();
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.openSettings = openSettings;
        fragment.listener = listener;
        // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
        // state; the fragment has no view and is found by its tag.
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /** Headless fragment that makes the request and receives its result. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        boolean openSettings;
        PermissionListener listener;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment the framework recreates, for example after a configuration change, comes
            // back through its no-arg constructor without these fields, so it removes itself
            // without asking and without calling any listener.
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty result, as when the request is interrupted, counts as refused; otherwise
            // every entry must be granted, so [granted, denied] gives false.
            boolean granted = results.length > 0;
            for (int result : results) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // The activity is read before the fragment removes itself.
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted) {
                listener.Success();
            } else {
                if (openSettings && activity != null) {
                    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null)));
                }
                // Failed is called even when settings were opened; a grant made there later does
                // not reach the listener.
                listener.Failed();
            }
        }
    }
}
