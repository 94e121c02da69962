/*
 * Injection entry point SyncYourDataBaseFragment invokes on its generated component at attach.
 */
package app.fragment.hilt;

import com.brarovan.mmh.feature.settings.SyncYourDataFragment;

public interface SyncYourDataInjector {

  void inject(SyncYourDataFragment fragment);
}
