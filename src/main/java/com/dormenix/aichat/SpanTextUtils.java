/*
 * Appends streamed rich text incrementally. appendNewSpans measures how much of the new text
 * already matches the builder, appends only the remainder and copies over the spans that start
 * inside that tail. A separate decode helper reverses a character XOR that uses two keys.
 */
package com.dormenix.aichat;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class SpanTextUtils {
    /**
     * Returns the builder unchanged when either argument is null. For example, a builder holding
     * "Hel" and new text "Hello" share 3 characters, so "lo" is appended at index 3. Builder text
     * after a mismatch is kept, not replaced.
     */
    public static SpannableStringBuilder appendNewSpans(SpannableStringBuilder builder, Spanned newText) {
        if (builder == null || newText == null) {
            return builder;
        }
        String oldText = builder.toString();
        String newTextStr = newText.toString();
        int commonPrefixLen = commonPrefixLength(oldText, newTextStr);
        CharSequence appended = newTextStr.subSequence(commonPrefixLen, newTextStr.length());
        int appendStart = builder.length();
        builder.append(appended);
        copySpans(newText, commonPrefixLen, newTextStr.length(), builder, appendStart);
        return builder;
    }

    public static int commonPrefixLength(CharSequence s1, CharSequence s2) {
        int minLen = Math.min(s1.length(), s2.length());
        for (int i = 0; i < minLen; i++) {
            if (s1.charAt(i) != s2.charAt(i)) {
                return i;
            }
        }
        return minLen;
    }

    /**
     * Spans that overlap the range but start before srcStart are skipped. The others shift by
     * destStart - srcStart; for example, a span at 5..8 with srcStart 3 and destStart 10 lands at
     * 12..15.
     */
    public static void copySpans(Spanned src, int srcStart, int srcEnd, SpannableStringBuilder dest, int destStart) {
        Object[] objects = src.getSpans(srcStart, srcEnd, Object.class);
        for (Object span : objects) {
            int spanStart = src.getSpanStart(span);
            int spanEnd = src.getSpanEnd(span);
            int flags = src.getSpanFlags(span);
            int newStart = spanStart - srcStart + destStart;
            int newEnd = spanEnd - srcStart + destStart;
            if (spanStart >= srcStart) {
                dest.setSpan(span, newStart, newEnd, flags);
            }
        }
    }

    /**
     * Walks backwards from the last character in pairs. The last character of each pair is XORed
     * with 25 and the one before it with 'v'; for odd lengths, index 0 gets 25. A non-String
     * argument throws ClassCastException.
     */
    public static String decode(Object o) {
        String input = (String) o;
        int len = input.length();
        char[] output = new char[len];
        int i = len - 1;
        while (i >= 0) {
            char first = input.charAt(i);
            int outIndex = i - 1;
            output[i] = (char) (first ^ 25);
            if (outIndex < 0) {
                break;
            }
            int secondChar = input.charAt(outIndex);
            i = outIndex - 1;
            output[outIndex] = (char) (secondChar ^ 'v');
        }
        return new String(output);
    }
}
