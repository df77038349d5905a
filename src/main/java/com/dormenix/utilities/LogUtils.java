package com.dormenix.utilities;

import com.elvishew.xlog.XLog;
import com.dormenix.model.api.UserActivitiesResponse;
import com.dormenix.model.api.UserPhoneTokenRequestBody;

public class LogUtils {
    public static final String TAG = UserActivitiesResponse.decode("");

    public static void logError(String clzOrAct, String message) {
        try {
            XLog.e(UserPhoneTokenRequestBody.decode("") + clzOrAct + UserActivitiesResponse.decode("") + message);
        } catch (IllegalStateException ignored) {
        }
    }

    public static void logErrorForClass(Class<?> clazz, String message) {
        try {
            XLog.e(UserActivitiesResponse.decode("") + clazz.getSimpleName() + UserPhoneTokenRequestBody.decode("") + message);
        } catch (IllegalStateException ignored) {
        }
        logError(clazz.getSimpleName(), message);
    }

    public static void logErrorWithThrowable(String clzOrAct,
                                             String message, Throwable throwable) {
        try {
            XLog.e(UserPhoneTokenRequestBody.decode("") + clzOrAct + UserActivitiesResponse.decode("") + message,
                    throwable);
        } catch (IllegalStateException ignored) {
        }
    }

    public static void logErrorForClassWithThrowable(Class<?> clazz,
                                                     String message, Throwable throwable) {
        try {
            XLog.e(UserActivitiesResponse.decode("") + clazz.getSimpleName() + UserPhoneTokenRequestBody.decode("") + message,
                    throwable);
        } catch (IllegalStateException ignored) {
        }
        logErrorWithThrowable(clazz.getSimpleName(), message, throwable);
    }

    public static void logWarn(String clzOrAct, String message) {
        try {
            XLog.w(UserPhoneTokenRequestBody.decode("") + clzOrAct + UserActivitiesResponse.decode("") + message);
        } catch (IllegalStateException ignored) {
        }
    }

    public static void logWarnForClass(Class<?> clazz, String message) {
        try {
            XLog.w(UserPhoneTokenRequestBody.decode("") + clazz.getSimpleName() + UserActivitiesResponse.decode("") + message);
        } catch (IllegalStateException ignored) {
        }
        logWarn(clazz.getSimpleName(), message);
    }

    public static void logWarnThrowable(String message, Throwable throwable) {
        try {
            XLog.w(message, throwable);
        } catch (IllegalStateException ignored) {
        }
    }

    public static void logWarnWithThrowable(String clzOrAct,
                                            String message, Throwable throwable) {
        try {
            XLog.w(UserActivitiesResponse.decode("") + clzOrAct + UserPhoneTokenRequestBody.decode("") + message,
                    throwable);
        } catch (IllegalStateException ignored) {
        }
    }

    public static void logWarnForClassWithThrowable(Class<?> clazz,
                                                    String message, Throwable throwable) {
        try {
            XLog.w(UserPhoneTokenRequestBody.decode("") + clazz.getSimpleName() + UserActivitiesResponse.decode("") + message,
                    throwable);
        } catch (IllegalStateException ignored) {
        }
        logWarnWithThrowable(clazz.getSimpleName(), message, throwable);
    }

    public static void logInfo(String clzOrAct, String message) {
        try {
            XLog.i(UserActivitiesResponse.decode("") + clzOrAct + UserPhoneTokenRequestBody.decode("") + message);
        } catch (IllegalStateException ignored) {
        }
    }

    public static void logInfoForClass(Class<?> clazz, String message) {
        try {
            XLog.i(UserActivitiesResponse.decode("") + clazz.getSimpleName() + UserPhoneTokenRequestBody.decode("") + message);
        } catch (IllegalStateException ignored) {
        }
        logInfo(clazz.getSimpleName(), message);
    }

    public static void logInfoWithThrowable(String clzOrAct,
                                            String message, Throwable throwable) {
        try {
            XLog.i(UserPhoneTokenRequestBody.decode("") + clzOrAct + UserActivitiesResponse.decode("") + message,
                    throwable);
        } catch (IllegalStateException ignored) {
        }
    }

    public static void logInfoForClassWithThrowable(Class<?> clazz,
                                                    String message, Throwable throwable) {
        try {
            XLog.i(UserActivitiesResponse.decode("") + clazz.getSimpleName() + UserPhoneTokenRequestBody.decode("") + message,
                    throwable);
        } catch (IllegalStateException ignored) {
        }
        logInfoWithThrowable(clazz.getSimpleName(), message, throwable);
    }

    public static void logJson(String json) {
        try {
            XLog.json(json);
        } catch (Exception ignored) {
        }
    }
}
