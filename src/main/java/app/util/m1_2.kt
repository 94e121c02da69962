// Joins app.util.m1_2 (R8 name) to androidx.compose.ui.graphics.PathEffect.
package app.util

typealias m1_2 = androidx.compose.ui.graphics.PathEffect
