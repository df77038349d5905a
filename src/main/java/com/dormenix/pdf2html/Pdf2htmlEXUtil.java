/*
 * Exposes a native PDF library to Java as static methods that work on a PDF given by file path:
 * validity and password checks, fingerprinting, text extraction, identifier matching, page counts
 * and challenge-text checks. Every method is static synchronized, so calls from all threads are
 * serialized on the class object.
 */
package com.dormenix.pdf2html;

import java.util.ArrayList;

public class Pdf2htmlEXUtil {
    public static final int IdentifierTypeNone = 0;
    public static final int IdentifierTypeDOI = 1;
    public static final int IdentifierTypeArxiv = 2;

    static {
        // Runs once when the class is initialized, before any native method can run; if the
        // library cannot be found, loading throws UnsatisfiedLinkError and the class fails to
        // initialize.
        System.loadLibrary("pdf2htmlEX-android");
    }

    public static synchronized native boolean validatePDF(String filename);
    public static synchronized native boolean needsPassword(String filename);
    public static synchronized native boolean authenticatePassword(String filename, String userPassword, String ownerPassword);
    public static synchronized native String getFileFingerprint(String filename, String userPassword, String ownerPassword);
    public static synchronized native String getContentTextFromFile(String filename, String userPassword, String ownerPassword, int firstPage, int lastPage);
    public static synchronized native ArrayList<String> matchedAllIdentifiersInFile(String filename, int firstPage, int lastPage, String userPassword, String ownerPassword);
    public static synchronized native int getNumPages(String filename, String userPassword, String ownerPassword);
    public static synchronized native ArrayList<String> getChallengeTexts(String filename, String userPassword, String ownerPassword, ArrayList<ArrayList<Integer>> pageRanges);
    public static synchronized native boolean checkStringInPDF(String filename, String challengeText, double firstValue, double secondValue, double thirdValue, int page);
}
