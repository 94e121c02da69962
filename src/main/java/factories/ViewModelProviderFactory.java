package factories;

/**
 * The storage module instance that AppComponent hands to ContextModule.provideMasterKey. It holds
 * no state.
 */
public final class ViewModelProviderFactory {
}
