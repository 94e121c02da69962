/*
 * Contract for filling the fields of the App application instance.
 */
package app.di;

import com.brarovan.mmh.application.App;

public interface ApplicationInjector {
  void inject(App app);
}
