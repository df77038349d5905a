/*
 * Compares a file's digest with an expected checksum string. matches checks its inputs, asks
 * computeChecksum for the hex digest and compares the two without regard to case. computeChecksum
 * streams the file through a MessageDigest and then formats the result. A missing algorithm or a
 * file that cannot be opened gives null, which matches reports as false. A read error escapes as a
 * RuntimeException once the stream is closed.
 */
package com.dormenix.utilities;

import android.text.TextUtils;
import android.util.Log;

import com.dormenix.model.api.ChallengeRequestBody;
import com.dormenix.utilities.scheduling.HideAnimatorListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileHashChecker {
    private static final String logTag = HideAnimatorListener.decodeString("");

    public static boolean matches(String expected, File file) {
        // An empty expected value or a null file is logged and answered false without touching the
        // disk.
        if (!TextUtils.isEmpty(expected) && file != null) {
            String checksum = computeChecksum(file);
            if (checksum == null) {
                LogUtils.logError(HideAnimatorListener.decodeString(""), ChallengeRequestBody.decodeText(""));
                return false;
            }
            Log.v(HideAnimatorListener.decodeString(""), ChallengeRequestBody.decodeText("") + checksum);
            Log.v(HideAnimatorListener.decodeString(""), ChallengeRequestBody.decodeText("") + expected);
            // Case is ignored because BigInteger.toString(16) emits lowercase digits, while the
            // expected value may be uppercase.
            return checksum.equalsIgnoreCase(expected);
        }
        LogUtils.logError(HideAnimatorListener.decodeString(""), ChallengeRequestBody.decodeText(""));
        return false;
    }

    public static String computeChecksum(File file) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(ChallengeRequestBody.decodeText(""));
        } catch (NoSuchAlgorithmException e) {
            LogUtils.logErrorWithThrowable(HideAnimatorListener.decodeString(""), ChallengeRequestBody.decodeText(""), e);
            return null;
        }
        InputStream inputStream;
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            LogUtils.logErrorWithThrowable(HideAnimatorListener.decodeString(""), ChallengeRequestBody.decodeText(""), e);
            return null;
        }
        byte[] buffer = new byte[8192];
        String checksum;
        try {
            try {
                while (true) {
                    int read = inputStream.read(buffer);
                    // A read of -1 at the end of the stream, or of 0, ends the loop; only the
                    // bytes actually read are fed to the digest.
                    if (read <= 0) {
                        break;
                    }
                    messageDigest.update(buffer, 0, read);
                }
                // Signum 1 makes BigInteger read the digest as non-negative, so the hex has no
                // minus sign but loses leading zero digits; any spaces the format produces are
                // then replaced by '0'.
                checksum = String.format(HideAnimatorListener.decodeString(""), new Object[]{new BigInteger(1, messageDigest.digest()).toString(16)}).replace(' ', '0');
            } catch (IOException e) {
                throw new RuntimeException(ChallengeRequestBody.decodeText(""), e);
            }
        } catch (Throwable th) {
            try {
                inputStream.close();
            } catch (IOException e) {
                LogUtils.logErrorWithThrowable(HideAnimatorListener.decodeString(""), ChallengeRequestBody.decodeText(""), e);
            }
            throw th;
        }
        // On success the stream is closed here; a failure to close is only logged, and the
        // checksum is still returned.
        try {
            inputStream.close();
        } catch (IOException e) {
            LogUtils.logErrorWithThrowable(ChallengeRequestBody.decodeText(""), HideAnimatorListener.decodeString(""), e);
        }
        return checksum;
    }
}
