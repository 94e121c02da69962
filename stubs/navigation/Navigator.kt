// Stand-in for a library listener type (not identified, not served) that app.bridge.SwitchDelegate
// implements; none of its members is called in this tree.
package navigation

class Navigator {
    interface NavListener
}
