// Joins chat.push.ProviderType to the served push library's provider type (FIREBASE, ...).
package chat.push

typealias ProviderType = io.getstream.android.push.PushProvider
