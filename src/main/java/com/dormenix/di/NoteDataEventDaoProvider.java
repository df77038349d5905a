/*
 * Factory for NoteDataEventDao. get forwards to the held DatabaseModule through the static proxy,
 * which asks the module afresh on every call and rejects a null result with a
 * NullPointerException.
 */
package com.dormenix.di;

import com.dormenix.database.event.NoteDataEventDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoteDataEventDaoProvider implements Factory<NoteDataEventDao> {
    private final DatabaseModule module;

    public NoteDataEventDaoProvider(DatabaseModule module) {
        this.module = module;
    }

    @Override
    public NoteDataEventDao get() {
        return proxyProvideNoteDataEventDao(module);
    }

    /**
     * Same as the constructor, offered so callers can build the factory statically.
     */
    public static NoteDataEventDaoProvider create(DatabaseModule module) {
        return new NoteDataEventDaoProvider(module);
    }

    public static NoteDataEventDao proxyProvideNoteDataEventDao(DatabaseModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideNoteDataEventDao());
    }
}
