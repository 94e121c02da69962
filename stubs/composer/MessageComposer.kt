// Stand-in for Stream Chat UI's message composer content (ui-components, not served): its send button's
// click handler, if one is set.
package composer

class MessageComposer {
    var sendMessageButtonClickListener: (() -> Unit)? = null
}
