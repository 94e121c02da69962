/*
 * Keeps the chat API alongside app settings, which stay null until assigned.
 */
package chat.settings

import io.getstream.chat.android.models.AppSettings
import io.getstream.chat.android.client.api.ChatApi

public class SettingsHolder(
  public val chatApi: ChatApi,
) {
  public var appSettings: AppSettings? = null
}
