/*
 * Empty final utility class; the private constructor blocks any instance.
 */
package com.dormenix.note;

public final class NoteUtils {

    private NoteUtils() {
    }
}
