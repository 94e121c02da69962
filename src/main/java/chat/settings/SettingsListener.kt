package chat.settings

import io.getstream.chat.android.models.AppSettings
import jr.c_2
import kr.a_2

class SettingsListener(
  private val holder: SettingsHolder,
) : a_2.a_3<AppSettings> {
  override fun a(result: c_2<AppSettings>): Unit {
    // Results other than c_2.b_2 are ignored, leaving the previous settings untouched.
    if (result is c_2.b_2) {
      holder.appSettings = result.a
    }
  }
}
