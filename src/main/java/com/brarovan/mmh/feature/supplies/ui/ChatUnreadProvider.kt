/*
 * Reports whether the chat view model's FAB state is visible at the moment of the call.
 */
package com.brarovan.mmh.feature.supplies.ui

class ChatUnreadProvider(private val fragment: SuppliesFragment) : () -> Boolean {
    override fun invoke() =
        fragment.chatViewModel.chatFabState.value.isVisible
}
