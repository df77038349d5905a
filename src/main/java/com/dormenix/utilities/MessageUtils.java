package com.dormenix.utilities;

import android.content.Context;
import android.widget.Toast;

public class MessageUtils {

    public static Toast makeText(Context context, int stringResource, int duration) {
        return ToastHelper.makeToastFromResource(context, stringResource, duration);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return ToastHelper.makeToast(context, text, duration);
    }
}
