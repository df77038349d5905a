/*
 * Supplies a NoteDataDao to injection by calling DatabaseModule.provideNoteDataDao each time get
 * runs, with no caching. The static create and proxy methods give injection code the same path
 * without a constructor call.
 */
package com.dormenix.di;

import com.dormenix.database.note.NoteDataDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoteDataDaoProvider implements Factory<NoteDataDao> {
    private final DatabaseModule module;

    public NoteDataDaoProvider(DatabaseModule module) {
        this.module = module;
    }

    @Override
    public NoteDataDao get() {
        return proxyProvideNoteDataDao(module);
    }

    public static NoteDataDaoProvider create(DatabaseModule module) {
        return new NoteDataDaoProvider(module);
    }

    /**
     * Throws if the module yields null.
     */
    public static NoteDataDao proxyProvideNoteDataDao(DatabaseModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideNoteDataDao());
    }
}
