package com.evnerel.deliveryman.storage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evnerel.deliveryman.log.Logger;

/**
 * 应用版本工具类
 */
public class AppVersionUtils {

    private static final String TAG = AppVersionUtils.class.getSimpleName();

    /**
     * The manifest's versionName, or "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // "" stands for unknown; callers must not treat it as a real version.
        return info == null ? "" : info.versionName;
    }

    /**
     * The manifest's versionCode, or 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 stands for unknown and is lower than any real versionCode.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0: only the basic fields are needed, and versionName and versionCode are among
            // them.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is normally found; on failure the callers above return their
            // fallback values.
            Logger.error(TAG, e.getMessage());
            return null;
        }
    }
}
