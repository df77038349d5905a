/*
 * Factory that obtains a UserDao from DatabaseModule on every get call through the static proxy.
 * create builds it without calling the constructor.
 */
package com.dormenix.di;

import com.dormenix.database.user.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserDaoProvider implements Factory<UserDao> {
    private final DatabaseModule module;

    public UserDaoProvider(DatabaseModule module) {
        this.module = module;
    }

    @Override
    public UserDao get() {
        return proxyProvideUserDao(module);
    }

    public static UserDaoProvider create(DatabaseModule module) {
        return new UserDaoProvider(module);
    }

    public static UserDao proxyProvideUserDao(DatabaseModule instance) {
        // Throws if the module produces null.
        return Preconditions.checkNotNullFromProvides(instance.provideUserDao());
    }
}
