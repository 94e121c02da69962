// Joins j0.w0_2 (R8 name) to androidx.compose.foundation.text.KeyboardActionScope.
package j0

typealias w0_2 = androidx.compose.foundation.text.KeyboardActionScope
