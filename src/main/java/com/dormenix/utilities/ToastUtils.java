/*
 * Shows short toasts from a string resource or from text, and converts dp to px. When called off
 * the main thread, it posts the toast to the main looper. The UI-thread methods use the
 * application context and do nothing if it is null; show and showToast(int) forward to them.
 */
package com.dormenix.utilities;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dormenix.App;

public class ToastUtils {

    public static void showToast(Context context, int res) {
        // Uses the caller's context and shows on the current thread, so the caller must be on a
        // thread with a looper.
        if (context != null) makeToast(context, res).show();
    }

    public static void show(int res) {
        showToastOnUiThread(res);
    }

    public static void show(String text) {
        showTextToastOnUiThread(text);
    }

    public static void showToast(int res) {
        showToastOnUiThread(res);
    }

    public static void showToastOnUiThread(int res) {
        if (App.getAppContext() == null) return;
        // Posting keeps toast creation on the main thread, which has the looper a Toast needs.
        if (Looper.getMainLooper() != Looper.myLooper())
            new Handler(Looper.getMainLooper()).post(() -> makeToast(App.getAppContext(), res).show());
        else
            makeToast(App.getAppContext(), res).show();
    }

    public static void showTextToastOnUiThread(String text) {
        if (App.getAppContext() == null) return;
        if (Looper.getMainLooper() != Looper.myLooper())
            new Handler(Looper.getMainLooper()).post(() -> makeTextToast(App.getAppContext(), text).show());
        else
            makeTextToast(App.getAppContext(), text).show();
    }

    /**
     * 创建Toast实例，并设置持续时长。
     *
     * @param context       {@link android.content.Context}
     * @param stringResource 在res/values/...中定义的消息
     * @return A standard Toast
     */
    private static Toast makeToast(Context context, int stringResource) {
        return ToastHelper.makeToastFromResource(context, stringResource, Toast.LENGTH_SHORT);
    }

    private static Toast makeTextToast(Context context, String text) {
        return ToastHelper.makeToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * dp to px
     *
     * @param dps dp值
     * @return px值
     */
    public static int dpToPx(int dps) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dps * App.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Backwards pairwise XOR: 0x20 on the last character and every second one before it, and 0x57
     * on the others.
     */
    public static String decodeString(Object obj) {
        String src = (String) obj;
        StringBuilder sb = new StringBuilder(src.length());
        for (int i = src.length() - 1; i >= 0; i -= 2) {
            sb.append((char) (src.charAt(i) ^ 0x20));
            if (i - 1 >= 0) {
                sb.append((char) (src.charAt(i - 1) ^ 0x57));
            }
        }
        return sb.reverse().toString();
    }

    public static String decode(Object s) {
        return decodeString(s);
    }
}
