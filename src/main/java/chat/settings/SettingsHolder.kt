package chat.settings

import io.getstream.chat.android.models.AppSettings
import yj.c_2

public class SettingsHolder(
  public val chatApi: c_2,
) {
  /**
   * Starts null; readers must handle it being unset.
   */
  public var appSettings: AppSettings? = null
}
