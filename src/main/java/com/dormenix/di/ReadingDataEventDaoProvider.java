/*
 * Wraps DatabaseModule.provideReadingDataEventDao as a Dagger factory. get delegates to the static
 * proxy, which performs the module call on every request. create is a static alternative to the
 * constructor.
 */
package com.dormenix.di;

import com.dormenix.database.event.ReadingDataEventDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReadingDataEventDaoProvider implements Factory<ReadingDataEventDao> {
    private final DatabaseModule module;

    public ReadingDataEventDaoProvider(DatabaseModule module) {
        this.module = module;
    }

    @Override
    public ReadingDataEventDao get() {
        return proxyProvideReadingDataEventDao(module);
    }

    public static ReadingDataEventDaoProvider create(DatabaseModule module) {
        return new ReadingDataEventDaoProvider(module);
    }

    public static ReadingDataEventDao proxyProvideReadingDataEventDao(DatabaseModule instance) {
        // Dagger's null check turns a null DAO into an immediate exception at injection time.
        return Preconditions.checkNotNullFromProvides(instance.provideReadingDataEventDao());
    }
}
