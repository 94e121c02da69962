// Stand-in for Stream Chat's ConnectionData (models module, not served): what a successful
// connectUser returns.
package io.getstream.chat.android.models

data class ConnectionData(val user: User, val connectionId: String)
