/*
 * Builds a ServiceInjectorImpl bound to the app-wide component once service() has supplied a
 * non-null service; build() without it throws IllegalStateException through Dagger's builder
 * check.
 */
package app.di;

import android.app.Service;

import dagger.internal.Preconditions;

public final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    public final AppComponent singletonImpl;
    public Service service;
    public ServiceComponentBuilder(AppComponent singletonImpl){
        this.singletonImpl = singletonImpl;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
        this.service = Preconditions.checkNotNull(service);
        return this;
    }

    @Override
    public ServiceInjectorImpl build() {
        Preconditions.checkBuilderRequirement(service, Service.class);
        return new ServiceInjectorImpl(singletonImpl);
    }
}
