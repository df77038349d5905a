package com.dormenix.thirdparty.googledrive.decoder;

/** Holder of hidden strings: each member hands back its argument. */
public final class DriveStringDecoder {
    private DriveStringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }
}
