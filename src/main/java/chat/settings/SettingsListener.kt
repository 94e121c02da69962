package chat.settings

import io.getstream.chat.android.models.AppSettings
import io.getstream.result.Result
import io.getstream.result.call.Call

class SettingsListener(
  private val holder: SettingsHolder,
) : Call.Callback<AppSettings> {
  override fun onResult(result: Result<AppSettings>): Unit {
    // Results other than Result.Success are ignored, leaving the previous settings untouched.
    if (result is Result.Success) {
      holder.appSettings = result.value
    }
  }
}
