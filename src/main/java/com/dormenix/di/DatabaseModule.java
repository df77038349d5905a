/*
 * Dagger module that hands out each data access object by asking the database object returned by
 * AppDatabase.Companion.getInstance() for it. The provider classes in this package each wrap one
 * of these methods, so consumers receive a DAO without touching the database themselves.
 */
package com.dormenix.di;

import com.dormenix.database.AppDatabase;
import com.dormenix.database.category.CategoriesDao;
import com.dormenix.database.event.NoteDataEventDao;
import com.dormenix.database.event.ReadingDataEventDao;
import com.dormenix.database.note.NoteDataDao;
import com.dormenix.database.readinglist.ReadingDataDao;
import com.dormenix.database.readingrecords.ReadingRecordDao;
import com.dormenix.database.user.UserDao;

import dagger.Module;
import dagger.Provides;

/**
 * No scope annotation is present, so every injection request calls the matching method again and
 * fetches the DAO anew through getInstance. Whether the same DAO object comes back each time
 * depends on AppDatabase.
 */
@Module
public class DatabaseModule {


    @Provides
    UserDao provideUserDao() {
        return AppDatabase.Companion.getInstance().userDao();
    }

    @Provides
    ReadingDataEventDao provideReadingDataEventDao() {
        return AppDatabase.Companion.getInstance().readingDataEventDao();
    }

    @Provides
    ReadingDataDao provideReadingDataDao() {
        return AppDatabase.Companion.getInstance().readingDataDao();
    }

    @Provides
    ReadingRecordDao provideReadingRecordDao() {
        return AppDatabase.Companion.getInstance().readingRecordDao();
    }

    @Provides
    NoteDataDao provideNoteDataDao() {
        return AppDatabase.Companion.getInstance().noteDataDao();
    }

    @Provides
    NoteDataEventDao provideNoteDataEventDao() {
        return AppDatabase.Companion.getInstance().noteDataEventDao();
    }


    @Provides
    CategoriesDao provideCategoriesDao() {
        return AppDatabase.Companion.getInstance().categoriesDao();
    }


}
