/*
 * Request body asking for an interpretation of some content. The constructor keeps the content
 * itself and moves title, target and context into an InterpretationConfig. A local XOR decoder
 * keyed 0x43/0x38 is offered under three names.
 */
package com.dormenix.model.api;

import shared.InterpretationText;
import shared.SummaryTypeText;

public class AISummaryRequestBody {
    public String type = SummaryTypeText.decodeString("");
    public String content;
    public InterpretationConfig interpretation_config;

    /**
     * The parameter order is title, content, context, target, but the nested constructor takes
     * title, target, context. Reordering here keeps each value in its named field.
     */
    public AISummaryRequestBody(String title, String content, String context, String target) {
        this.content = content;
        this.interpretation_config = new InterpretationConfig(title, target, context);
    }

    // Decodes a string by XOR-ing its characters, from the last one backwards, with two alternating keys.
    public static String decodeString(Object encoded) {
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            char current = text.charAt(index);
            int previous = index - 1;
            // The last character and every second one before it use 0x43, and the others use 0x38.
            // For example, with 5 characters, indices 4, 2 and 0 use 0x43, while 3 and 1 use 0x38.
            chars[index] = (char) (current ^ 0x43);
            // Odd lengths finish at index 0 and exit here, before the partner read at index -1.
            if (previous < 0) {
                break;
            }
            index -= 2;
            chars[previous] = (char) (text.charAt(previous) ^ 0x38);
        }
        return new String(chars);
    }

    public static class InterpretationConfig {
        public String title;
        public String target;
        public String context;

        public InterpretationConfig(String title, String target, String context) {
            InterpretationText.decodeString("");
            this.title = title;
            this.target = target;
            this.context = context;
        }
    }

    /**
     * decode and decodeText only forward to decodeString.
     */
    public static String decode(Object s) {
        return decodeString(s);
    }

    public static String decodeText(Object s) {
        return decodeString(s);
    }
}
