// Joins chat.push.ProviderType and PushProviderVendor to the served push library's provider type (FIREBASE, ...).
package chat.push

typealias ProviderType = io.getstream.android.push.PushProvider

typealias PushProviderVendor = io.getstream.android.push.PushProvider
