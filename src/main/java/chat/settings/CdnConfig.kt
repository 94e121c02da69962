/*
 * Holds a delegate and a case-insensitive regex that recognises CDN host names.
 */
package chat.settings

import vl.c_2

internal class CdnConfig {
  val delegate: c_2 = c_2.a

  public companion object {
    public val CDN_HOST_REGEX: Regex = Regex(
        "stream-chat-+.+\\.imgix.net$|.+\\.stream-io-cdn.com$",
        RegexOption.IGNORE_CASE
    )
  }
}
