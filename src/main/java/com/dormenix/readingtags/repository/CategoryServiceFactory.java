/*
 * Builds CategoryService instances for dependency injection. get() pulls a repository from the
 * provider on each call and wraps it, while newInstance builds a service from a repository that is
 * already resolved.
 */
package com.dormenix.readingtags.repository;

import com.dormenix.readingtags.repository.impl.CategoryRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryServiceFactory implements Factory<CategoryService> {
  private final Provider<CategoryRepositoryImpl> repositoryProvider;

  public CategoryServiceFactory(Provider<CategoryRepositoryImpl> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CategoryService get() {
    // Each call constructs a new service; whether the repository is shared depends only on what
    // the provider returns.
    return newInstance(repositoryProvider.get());
  }

  public static CategoryServiceFactory create(
      Provider<CategoryRepositoryImpl> repositoryProvider) {
    return new CategoryServiceFactory(repositoryProvider);
  }

  public static CategoryService newInstance(CategoryRepositoryImpl repository) {
    return new CategoryService(repository);
  }
}
