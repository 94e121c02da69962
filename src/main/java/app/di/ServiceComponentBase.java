/*
 * Abstract service-level component type combining the service injector, Hilt's service component
 * and the generated-component marker.
 */
package app.di;

import generated.GeneratedComponent;
import app.injection.service.ServiceInjector;

public abstract class ServiceComponentBase implements ServiceInjector, dagger.hilt.android.components.ServiceComponent,
        GeneratedComponent {}
