package chat.push

/**
 * Value equality compares token, provider type and provider name together.
 */
data class PushDevice(
    val token: String,
    val pushProvider: ProviderType,
    val providerName: String
) {
    // The push provider is always Firebase
    constructor(token: String, providerName: String) : this(token, ProviderType.FIREBASE, providerName)
}
