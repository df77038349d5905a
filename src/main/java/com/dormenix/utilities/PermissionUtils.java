package com.dormenix.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dormenix.model.api.PaperInfoResponse;
import com.dormenix.model.api.ReadingTagsResponse;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {

    // for onRequestPermissionsResult
    public static final int REQUEST_CODE = 0x110;

    private static final String[] basePermissions = {
            PaperInfoResponse.decode("")
    };

    public static final String[] extraPermissions = {
            ReadingTagsResponse.decode(""),
            PaperInfoResponse.decode(""),
            ReadingTagsResponse.decode("")
    };

    public static boolean hasBasePermissions(Context context) {
        return findDeniedPermissions(context, basePermissions).isEmpty();
    }

    public static boolean hasExtraPermissions(Context context) {
        return findDeniedPermissions(context, extraPermissions).isEmpty();
    }

    public static boolean hasTagPermission(Context context) {
        return findDeniedPermissions(context, new String[]{ReadingTagsResponse.decode("")}).isEmpty();
    }

    private static boolean hasPaperPermission(Context context) {
        return findDeniedPermissions(context,
                new String[]{PaperInfoResponse.decode("")}).isEmpty();
    }

    private static List<String> findDeniedPermissions(Context context, String[] permissions) {
        List<String> denyPermissions = new ArrayList<>();
        for (String value : permissions) {
            if (ContextCompat.checkSelfPermission(context, value) != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(value);
            }
        }
        return denyPermissions;
    }

    public static void requestBasePermissions(Activity activity) {
        List<String> denyPermissions = findDeniedPermissions(activity, basePermissions);
        String[] deniedPermissions = new String[denyPermissions.size()];
        for (int i = 0; i < denyPermissions.size(); i++) {
            deniedPermissions[i] = denyPermissions.get(i);
        }
        if (deniedPermissions.length > 0) {
            requestPermissions(activity, deniedPermissions, REQUEST_CODE);
        }
    }

    public static void requestExtraPermissions(Activity activity) {
        List<String> deniedPermissions = findDeniedPermissions(activity, extraPermissions);
        String[] target = new String[deniedPermissions.size()];
        for (int i = 0; i < deniedPermissions.size(); i++) {
            target[i] = deniedPermissions.get(i);
        }
        requestPermissions(activity, target, REQUEST_CODE);
    }

    private static void requestPermissions(Activity activity, String[] target, int requestCode) {
        ActivityCompat.requestPermissions(activity, target, requestCode);
    }

    public static void onRequestPermissionsResult(Context context,
                                                  int requestCode,
                                                  String[] permissions,
                                                  int[] grantResults) {
        if (REQUEST_CODE == requestCode) {
            final List<String> rejectedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    rejectedPermissions.add(permissions[i]);
                }
            }
            if (context instanceof ResultListener) {
                if (rejectedPermissions.isEmpty()) {
                    ((ResultListener) context).onDismissed();
                } else {
                    ((ResultListener) context).onAccepted();
                }
            }
        }
    }

    public static boolean shouldShowBaseRationale(Activity activity) {
        for (String basePermission : basePermissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, basePermission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean shouldShowExtraRationale(Activity activity) {
        for (String extraPermission : extraPermissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, extraPermission)) {
                return true;
            }
        }
        return false;
    }

    public static Toggle granted() {
        return new Toggle(Toggle.ON);
    }

    public static Toggle denied() {
        return new Toggle(Toggle.OFF);
    }

}
