/*
 * Hashes a file's full contents with the MessageDigest algorithm named by
 * AuthorsConverter.decodeString. It returns the digest as lowercase hex, or null if any step
 * throws.
 */
package com.dormenix.utilities;

import com.dormenix.database.converters.AuthorsConverter;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class FileHashUtils {

    /**
     * 计算文件的哈希值
     * @param file 目标文件
     * @return Hash值字符串，如果计算失败返回null
     */
    public static String computeFileHash(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance(AuthorsConverter.decodeString(""));
            FileInputStream fis = new FileInputStream(file);
            byte[] byteArray = new byte[8192];
            int bytesCount;

            // Reading in 8 KB chunks keeps large files out of memory as a whole.
            while ((bytesCount = fis.read(byteArray)) != -1) {
                digest.update(byteArray, 0, bytesCount);
            }
            fis.close();

            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                String hex = Integer.toHexString(0xFF & b);
                // toHexString drops a leading zero, so the byte 0x0A gives "a" and is padded to
                // "0a", which keeps two characters per byte.
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
