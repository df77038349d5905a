/*
 * Service-level subcomponent that keeps a reference to its parent application component; the
 * service argument is accepted but not stored.
 */
package com.dormenix;

import android.app.Service;

final class ServiceComponentImpl extends ServiceSubcomponent {
    private final ApplicationComponentImpl component;
    private final ServiceComponentImpl self = this;

    ServiceComponentImpl(ApplicationComponentImpl component, Service service) {
        this.component = component;
    }
}
