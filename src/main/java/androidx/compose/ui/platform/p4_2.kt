// Joins androidx.compose.ui.platform.p4_2 (R8 name) to SoftwareKeyboardController.
package androidx.compose.ui.platform

typealias p4_2 = SoftwareKeyboardController
