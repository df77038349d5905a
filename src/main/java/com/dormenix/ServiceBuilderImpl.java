/*
 * Builds a service component. service() stores a non-null Service, and build() checks that one was
 * supplied before creating a ServiceComponentImpl bound to it and to the application component.
 */
package com.dormenix;

import android.app.Service;

import dagger.internal.Preconditions;

final class ServiceBuilderImpl implements ServiceSubcomponentBuilder {
  private final ApplicationComponentImpl appComponent;

  private Service service;

  ServiceBuilderImpl(ApplicationComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ServiceBuilderImpl service(Service service) {
    this.service = Preconditions.checkNotNull(service);
    return this;
  }

  @Override
  public ServiceSubcomponent build() {
    // Throws if service() was never called before build().
    Preconditions.checkBuilderRequirement(service, Service.class);
    return new ServiceComponentImpl(appComponent, service);
  }
}
