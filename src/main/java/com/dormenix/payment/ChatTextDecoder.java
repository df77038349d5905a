/*
 * Undoes a per-character XOR on a string, walking from the last character backwards and
 * alternating two masks; decodeString and decodeText just delegate to decode.
 */
package com.dormenix.payment;

public final class ChatTextDecoder {
  private ChatTextDecoder() {}

  /**
   * The input must be a non-null String, or the cast throws. Masks are set from the end of the
   * string. For length 3, indices 2 and 0 use 0x29 and index 1 uses 0x69. For length 4, indices 3
   * and 1 use 0x29 and indices 2 and 0 use 0x69.
   */
  public static String decode(Object input) {
    int len = ((String) input).length();
    char[] chars = new char[len];
    int i = len - 1;
    while (i >= 0) {
      char next = ((String) input).charAt(i);
      int nextIndex = i - 1;
      chars[i] = (char) (next ^ 0x29);
      // An odd length leaves index 0 as the last char, with no partner, so the loop stops here
      // instead of writing to index -1.
      if (nextIndex < 0) {
        break;
      }
      chars[nextIndex] = (char) (((String) input).charAt(nextIndex) ^ 0x69);
      i = nextIndex - 1;
    }
    return new String(chars);
  }

    public static String decodeString(Object s) {
        return decode(s);
    }

    public static String decodeText(Object s) {
        return decode(s);
    }
}
