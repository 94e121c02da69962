/*
 * SettingsBaseFragment casts its generated component to this to inject SettingsFragment.
 */
package app.fragment.hilt;

import com.brarovan.mmh.feature.settings.SettingsFragment;

public interface SettingsInjector {

  void inject(SettingsFragment fragment);
}
