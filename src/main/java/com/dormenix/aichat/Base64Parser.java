/*
 * Turns an encoded payload, optionally wrapped in a header, into an AIChatQuotaInfo. A regex may
 * split the input into header and body. The body is then cut at a separator, cleaned, padded and
 * Base64-decoded. Two message digests of the decoded bytes are stored as lowercase hex, together
 * with the byte count, the body text and the header. Pattern, separator, replacement and algorithm
 * names all come from decoder helpers.
 */
package com.dormenix.aichat;

import android.util.Base64;

import com.dormenix.payment.ChatTextDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import common.FragmentTags;

public class Base64Parser {
    public static AIChatQuotaInfo parse(String input) throws Exception {
        String header = FragmentTags.decode("");
        String base64String = input;
        // If the pattern matches anywhere, group 1 becomes the header and group 2 the body.
        // Otherwise the whole input is the body and the header keeps its decoded default. DOTALL
        // lets the match span line breaks.
        Matcher matcher = Pattern.compile(ChatTextDecoder.decode(""), Pattern.DOTALL).matcher(input);
        if (matcher.find()) {
            header = matcher.group(1);
            base64String = matcher.group(2);
        }
        // Decode failures surface as IllegalArgumentException and an unknown digest name as
        // NoSuchAlgorithmException, both through the throws Exception clause.
        byte[] fileContent = decodeBase64(base64String);
        int fileSize = fileContent.length;
        String primaryDigest = primaryDigestHex(fileContent);
        String secondaryDigest = secondaryDigestHex(fileContent);
        AIChatQuotaInfo info = new AIChatQuotaInfo();
        info.setToken(primaryDigest);
        info.setUserId(secondaryDigest);
        info.setSessionId(String.valueOf(fileSize));
        info.setStatus(base64String);
        info.setPlan(header);
        return info;
    }

    private static byte[] decodeBase64(String data) throws IllegalArgumentException {
        String base64String = data;
        // When the separator occurs, the text is cut one character past the index where it starts.
        int separatorIndex = base64String.indexOf(FragmentTags.decode(""));
        if (separatorIndex != -1) {
            base64String = base64String.substring(separatorIndex + 1);
        }
        String cleanBase64 = base64String.replace(ChatTextDecoder.decode(""), FragmentTags.decode("")).replace(ChatTextDecoder.decode(""), FragmentTags.decode(""));
        // Pads the text to a multiple of four. A length of 10 leaves remainder 2 and adds two pad
        // strings; a length of 12 adds none because of the outer % 4.
        int remainder = cleanBase64.length() % 4;
        int paddingNeeded = (4 - remainder) % 4;
        StringBuilder paddedBase64 = new StringBuilder();
        for (int i = 0; i < paddingNeeded; i++) {
            paddedBase64.append(ChatTextDecoder.decode(""));
        }
        cleanBase64 = cleanBase64 + paddedBase64.toString();
        try {
            return Base64.decode(cleanBase64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Rethrows with a decoded message and keeps the original exception as the cause.
            throw new IllegalArgumentException(FragmentTags.decode(""), e);
        }
    }

    private static String primaryDigestHex(byte[] bytes) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance(ChatTextDecoder.decode(""));
        byte[] hashBytes = digest.digest(bytes);
        return toHexString(hashBytes);
    }

    private static String secondaryDigestHex(byte[] bytes) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance(FragmentTags.decode(""));
        byte[] hashBytes = digest.digest(bytes);
        return toHexString(hashBytes);
    }

    private static String toHexString(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff maps negative bytes to 0..255, and single digits get a leading
            // zero, so each byte gives exactly two hex characters. For example, -1 gives ff and 10
            // gives 0a.
            String hex = Integer.toHexString(0xff & b);
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }
}
