package com.dormenix.utilities;

import android.os.Build;

import dalvik.system.ZipPathValidator;

import java.io.File;
import java.io.IOException;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import com.dormenix.payment.ChatTextDecoder;
import common.Errors;

public class FolderZipper {
    public static void zipFolder(String srcFolder, String zipFile) throws IOException {
        if (Build.VERSION.SDK_INT >= 34) {
            ZipPathValidator.clearCallback();
        }

        File folderToZip = new File(srcFolder);
        if (!folderToZip.exists() || !folderToZip.isDirectory()) {
            throw new IOException(ChatTextDecoder.decodeString("") + srcFolder + Errors.decodeString(""));
        }

        File[] files = folderToZip.listFiles();
        if (files == null || files.length == 0) {
            throw new IOException(ChatTextDecoder.decodeString("") + srcFolder + Errors.decodeString(""));
        }

        ZipParameters zipParameters = new ZipParameters();
        zipParameters.setCompressionMethod(CompressionMethod.DEFLATE);
        zipParameters.setCompressionLevel(CompressionLevel.NORMAL);
        zipParameters.setEncryptFiles(true);
        zipParameters.setEncryptionMethod(EncryptionMethod.AES);
        zipParameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
        String key = "";
        ZipFile zipArchive = new ZipFile(zipFile, ChatTextDecoder.decodeString(key).toCharArray());

        zipArchive.addFolder(folderToZip, zipParameters);
    }
}
