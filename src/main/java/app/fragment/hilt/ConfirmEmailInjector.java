/*
 * Lets ConfirmEmailBaseFragment inject a ConfirmEmailFragment through the generated component's
 * cast.
 */
package app.fragment.hilt;

import com.brarovan.mmh.feature.settings.ConfirmEmailFragment;

public interface ConfirmEmailInjector {

  void inject(ConfirmEmailFragment fragment);
}
