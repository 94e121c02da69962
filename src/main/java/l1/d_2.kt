// The app's state type that R8 named l1.d_2: app.jalnorel.ui.StateHolder keeps one instance of it,
// and no file reads a member of it.
package l1

class d_2
