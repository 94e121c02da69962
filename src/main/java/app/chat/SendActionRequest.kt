/*
 * Holds the ids, type and form data for a message action request.
 */
package app.chat

public data class SendActionRequest(
    public val channelId: String,
    public val messageId: String,
    public val type: String,
    public val formData: Map<Any, Any>
)
