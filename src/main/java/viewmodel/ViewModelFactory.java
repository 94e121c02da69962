package viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

import javax.inject.Provider;

/**
 * Hilt's view model entry point for a view model component that keys its providers by class name.
 */
public final class ViewModelFactory {
    private ViewModelFactory() {
    }

    public interface FactoriesEntryPoint extends HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        Map<String, Provider<ViewModel>> viewModelProviders();

        Map<String, Object> getHiltSavedStateViewModelAssistedFactories();

        // Hilt looks view models up by class; the names are resolved to classes on first use.
        @Override
        default Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
            return LazyClassKeyMap.of(viewModelProviders());
        }

        @Override
        default Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            return LazyClassKeyMap.of(getHiltSavedStateViewModelAssistedFactories());
        }
    }
}
