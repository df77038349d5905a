/*
 * Precondition helpers that throw IllegalArgumentException, NullPointerException or
 * IllegalStateException when a check fails, plus a shared formatter used by the Format variants.
 * The null checks return their argument, so a call can wrap an assignment. Messages are built only
 * when a check fails, so a passing check does no formatting work.
 */
package com.dormenix.common;

import com.dormenix.model.api.AssetUploadUrlBody;

import strings.StringDecoderB;

public class Checks {
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean condition, Object errorMessage) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static void checkArgumentFormat(
            boolean condition, String template, Object... args) {
        if (!condition) {
            throw new IllegalArgumentException(formatMessage(template, args));
        }
    }

    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static <T> T checkNotNullFormat(
            T reference, String template, Object... args) {
        if (reference == null) {
            throw new NullPointerException(formatMessage(template, args));
        }
        return reference;
    }

    /**
     * Walks the template, replacing each placeholder found by indexOf with the next arg in order
     * and stepping two characters past it. Args left over once placeholders run out go after the
     * template: the first after one separator, the rest after another, closed by ']'. For a
     * template with one placeholder and args (a, b), a replaces the placeholder and b lands in the
     * trailing bracketed list.
     */
    static String formatMessage(String template, Object... args) {
        // A null template becomes the text "null" instead of failing.
        template = String.valueOf(template);

        StringBuilder builder = new StringBuilder(template.length() + (16 * args.length));
        int templateStart = 0;
        int i = 0;
        while (i < args.length) {
            int placeholderStart = template.indexOf(AssetUploadUrlBody.decodeText(""), templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template.substring(templateStart, placeholderStart));
            // StringBuilder appends a null argument as "null".
            builder.append(args[i++]);
            templateStart = placeholderStart + 2;
        }
        builder.append(template.substring(templateStart));

        if (i < args.length) {
            builder.append(StringDecoderB.decodeText(""))
                    .append(args[i++]);
            while (i < args.length) {
                builder.append(AssetUploadUrlBody.decodeText(""))
                        .append(args[i++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(boolean condition, Object errorMessage) {
        if (!condition) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    public static void checkStateFormat(
            boolean condition, String template, Object... args) {
        if (!condition) {
            throw new IllegalStateException(formatMessage(template, args));
        }
    }
}
