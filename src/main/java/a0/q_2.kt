// Joins a0.q_2 (R8 name) to androidx.compose.foundation.BorderStroke.
package a0

typealias q_2 = androidx.compose.foundation.BorderStroke
