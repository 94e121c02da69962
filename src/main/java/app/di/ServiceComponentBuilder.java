package app.di;

/**
 * Holds only the app component, since services have no activity scope.
 */
public final class ServiceComponentBuilder {
    public final AppComponent singletonImpl;
    public ServiceComponentBuilder(AppComponent singletonImpl){
        this.singletonImpl = singletonImpl;
    }
}
