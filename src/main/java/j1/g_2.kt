// Joins j1.g_2 (R8 name) to androidx.compose.ui.graphics.drawscope.DrawScope.
package j1

typealias g_2 = androidx.compose.ui.graphics.drawscope.DrawScope
