// Stand-in for the chat client's per-user coroutine scope (stream-chat-android-client, not served),
// the type that the decompiled CallPostponeHelper takes.
package io.getstream.chat.android.client.scope

import kotlinx.coroutines.CoroutineScope

interface UserScope : CoroutineScope
