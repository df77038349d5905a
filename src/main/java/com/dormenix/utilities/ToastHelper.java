package com.dormenix.utilities;

import android.content.Context;
import android.widget.Toast;

import com.dormenix.App;

public class ToastHelper {

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeToastFromResource(Context context, int stringResource, int duration) {
        return Toast.makeText(context, stringResource, duration);
    }

    public static void showToast(int stringResource) {
        ToastUtils.showToastOnUiThread(stringResource);
    }
}
