/*
 * Factory for ReadingDataDao. Each get call routes through the static proxy to
 * DatabaseModule.provideReadingDataDao, so a new lookup happens every time and the factory keeps
 * no state beyond the module.
 */
package com.dormenix.di;

import com.dormenix.database.readinglist.ReadingDataDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReadingDataDaoProvider implements Factory<ReadingDataDao> {
    private final DatabaseModule module;

    public ReadingDataDaoProvider(DatabaseModule module) {
        this.module = module;
    }

    @Override
    public ReadingDataDao get() {
        return proxyProvideReadingDataDao(module);
    }

    public static ReadingDataDaoProvider create(DatabaseModule module) {
        return new ReadingDataDaoProvider(module);
    }

    /**
     * A null return from the module throws here rather than being injected.
     */
    public static ReadingDataDao proxyProvideReadingDataDao(DatabaseModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideReadingDataDao());
    }
}
