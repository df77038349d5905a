/*
 * Supplies a CategoriesDao to dependency injection by calling DatabaseModule.provideCategoriesDao
 * each time get runs, so nothing is cached here. The static create and proxy methods give other
 * injection code the same path without calling the constructor.
 */
package com.dormenix.di;

import com.dormenix.database.category.CategoriesDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CategoriesDaoProvider implements Factory<CategoriesDao> {
    private final DatabaseModule module;

    public CategoriesDaoProvider(DatabaseModule module) {
        this.module = module;
    }

    @Override
    public CategoriesDao get() {
        return proxyProvideCategoriesDao(module);
    }

    public static CategoriesDaoProvider create(DatabaseModule module) {
        return new CategoriesDaoProvider(module);
    }

    public static CategoriesDao proxyProvideCategoriesDao(DatabaseModule instance) {
        // Dagger's check throws if the module returns null, so a null DAO fails at injection time.
        return Preconditions.checkNotNullFromProvides(instance.provideCategoriesDao());
    }
}
