/*
 * Creates CategoryRepositoryImpl objects for injection, resolving a CategoriesDao from its
 * provider on each get() call; create wraps a provider, and newInstance builds directly from a
 * DAO.
 */
package com.dormenix.readingtags.repository.impl;

import com.dormenix.database.category.CategoriesDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryRepositoryImpl_Factory implements Factory<CategoryRepositoryImpl> {
  private final Provider<CategoriesDao> daoProvider;

  public CategoryRepositoryImpl_Factory(Provider<CategoriesDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public CategoryRepositoryImpl get() {
    // The DAO is resolved when get() is called, not when the factory is constructed.
    return newInstance(daoProvider.get());
  }

  public static CategoryRepositoryImpl_Factory create(Provider<CategoriesDao> daoProvider) {
    return new CategoryRepositoryImpl_Factory(daoProvider);
  }

  public static CategoryRepositoryImpl newInstance(CategoriesDao dao) {
    return new CategoryRepositoryImpl(dao);
  }
}
