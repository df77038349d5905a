package com.dormenix.database.event;

public abstract class NoteDataEventDao {

    public static String decodeText(String s) {
        return s;
    }
}
