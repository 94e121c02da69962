// Stand-in for Stream Chat UI's reaction click listener (ui-components, not served): the type that the
// reactions views hold and that the merged dispatchers implement.
package reactions

fun interface ReactionFilterListener {
    fun onReactionClick(reaction: String)
}
