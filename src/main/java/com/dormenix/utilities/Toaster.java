package com.dormenix.utilities;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dormenix.App;

public class Toaster {
    public static void showToastById(int strResId) {
        String content = App.getAppContext().getString(strResId);
        showShortToast(content);
    }
    public static void showShortToast(String content)
    {
        showToast (content, Toast.LENGTH_SHORT);
    }
    public static void showLongToast(String content)
    {
        showToast (content, Toast.LENGTH_LONG);
    }

    private static void showToast(String content, int duration)
    {
        if (TextUtils.isEmpty(content))
            return;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.runOnMainThread(()->showToast(content, duration));
            return;
        }
        ToastHelper.makeToast(App.getAppContext(), content, duration).show();
    }

    // XOR-decodes from the end, alternating between two keys
    public static String decodeString(Object o){
        String keyString = (String) o;
        char[] chars = keyString.toCharArray();
        for (int i = chars.length - 1; i >= 0; i--) {
            chars[i] ^= 0x35;
            if (i - 1 < 0){
                break;
            }
            chars[i-1] ^= 0x3a;
            i--;
        }
        return new String(chars);
    }

    public static String decode(Object s) {
        return decodeString(s);
    }
}
