package com.dormenix.utilities;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Carries on the database migration to version 4 after its schema statements: the data steps that
 * follow them. Their SQL is hidden like the migrations' own.
 */
public class MigrationHelper {
    private static final MigrationHelper INSTANCE = new MigrationHelper();

    public static MigrationHelper getInstance() {
        return INSTANCE;
    }

    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL(StringResolver.resolve(""));
    }
}
