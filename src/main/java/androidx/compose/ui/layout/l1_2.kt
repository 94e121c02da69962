// Joins R8's androidx.compose.ui.layout.l1_2, a merge group holding one of the app's Hilt modules:
// the module instance HiltBaseApplication hands to AppComponent. It holds no state.
package androidx.compose.ui.layout

class l1_2
