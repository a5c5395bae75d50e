package com.hjq.permissions;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for the permission library (not served by the registries): asks the system whether a
 * permission is granted, and opens the system page that grants all-files access.
 */
public final class XXPermissions {

    public static boolean isGranted(Context context, String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            } else {
                // What the system grants all-files access by: the app op, or by default the permission.
                int mode = context.getSystemService(AppOpsManager.class).unsafeCheckOpNoThrow(
                        "android:manage_external_storage", Process.myUid(), context.getPackageName());
                if (mode != AppOpsManager.MODE_DEFAULT) {
                    return mode == AppOpsManager.MODE_ALLOWED;
                }
            }
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void startPermissionActivity(Fragment fragment) {
        Uri app = Uri.parse("package:" + fragment.requireContext().getPackageName());
        fragment.startActivity(new Intent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION : Settings.ACTION_APPLICATION_DETAILS_SETTINGS, app));
    }
}
