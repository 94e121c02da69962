/*
 * Supplies a new TagsAdapter on every call, serving as the initializer for TagsView's lazy
 * adapter.
 */
package com.brarovan.mmh.common.view

object TagsAdapterFactory : () -> TagsView.TagsAdapter {
    override fun invoke(): TagsView.TagsAdapter {
        return TagsView.TagsAdapter()
    }
}
