// Stand-in for Stream Chat UI's composer recording bar (ui-components, not served): its stop button's
// click handler, if one is set.
package composer

class ComposerBar {
    var stopButtonClickListener: (() -> Unit)? = null
}
