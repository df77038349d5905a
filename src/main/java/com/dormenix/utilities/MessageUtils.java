package com.dormenix.utilities;

import android.content.Context;
import android.widget.Toast;

public class MessageUtils {

    public static Toast makeText(Context context, int stringResource, int duration) {
        return ToastHelper.makeToastFromResource(context, stringResource, duration);
    }
}
