/*
 * Shows a list of strings as tiles inside a RecyclerView. Assigning tags stores the list and
 * submits it to a ListAdapter, which diffs by string equality and writes each string into the
 * value text of the TileView that TagViewHolderFactory inflates. The init block inflates the tags
 * tile layout into this view, requires the recycler and title views to exist, and attaches the
 * adapter, so tags can be set any time after construction.
 */
package com.brarovan.mmh.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.TilePairBinding
import com.google.android.material.textview.MaterialTextView
import com.mymojohealth.app.R
import app.viewbinding.BindingViewHolder

class TagsView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    class TagsAdapter() :
        ListAdapter<String, TagsAdapter.TagViewHolder>(diffCallback) {
        class TagViewHolder(
            parent: ViewGroup,
            creator: (LayoutInflater, ViewGroup, Boolean) -> TilePairBinding
        ) : BindingViewHolder<TilePairBinding, String>(parent, creator)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder =
            TagViewHolder(parent, TagViewHolderFactory)

        override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
            /**
             * secondTile is the inflated TileView itself, since TagViewHolderFactory passes that
             * view for both slots; only its value text is written here.
             */
            holder.binding.secondTile.valueText = getItem(position)
        }

        companion object {
            /**
             * Identity and contents are both plain string equality, so an edited tag diffs as a
             * removal plus an insertion rather than a change.
             */
            private val diffCallback = object : DiffUtil.ItemCallback<String>() {
                override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
                    return oldItem == newItem
                }
            }

        }

    }

    private val adapter by lazy(TagsAdapterFactory)
    var tags: List<String> = emptyList()
        set(value) {
            // The field is updated first; submitList then diffs against the previously submitted
            // list, so the displayed rows can briefly lag behind the getter.
            field = value
            adapter.submitList(value)
        }

    init {

        LayoutInflater.from(context).inflate(R.layout.view_tags_tile, this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.recyclerView)
            )
        // The title view is only checked for presence; construction throws if the inflated layout
        // lacks it.
        findViewById<MaterialTextView>(R.id.titleTv)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.titleTv)
            )

        recyclerView.adapter = adapter
    }
}
