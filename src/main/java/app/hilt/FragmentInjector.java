/*
 * Declares injection into a LoginFragment, called from HiltFragment's attach hooks.
 */
package app.hilt;

import com.brarovan.mmh.feature.session.LoginFragment;

public interface FragmentInjector {
    void inject(LoginFragment loginFragment);
}
