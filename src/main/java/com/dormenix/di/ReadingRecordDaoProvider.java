/*
 * Exposes ReadingRecordDao to injection through DatabaseModule. get calls the static proxy, which
 * calls provideReadingRecordDao once per request, so repeated gets repeat the lookup.
 */
package com.dormenix.di;

import com.dormenix.database.readingrecords.ReadingRecordDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReadingRecordDaoProvider implements Factory<ReadingRecordDao> {
    private final DatabaseModule module;

    public ReadingRecordDaoProvider(DatabaseModule module) {
        this.module = module;
    }

    @Override
    public ReadingRecordDao get() {
        return proxyProvideReadingRecordDao(module);
    }

    public static ReadingRecordDaoProvider create(DatabaseModule module) {
        return new ReadingRecordDaoProvider(module);
    }

    public static ReadingRecordDao proxyProvideReadingRecordDao(DatabaseModule instance) {
        // Rejects a null DAO with an exception instead of returning it to the caller.
        return Preconditions.checkNotNullFromProvides(instance.provideReadingRecordDao());
    }
}
