/*
 * Implemented by the generated component; HelpCenterBaseFragment calls inject once per instance.
 */
package app.fragment.hilt;

import com.brarovan.mmh.feature.settings.HelpCenterFragment;

public interface HelpCenterInjector {

  void inject(HelpCenterFragment fragment);
}
