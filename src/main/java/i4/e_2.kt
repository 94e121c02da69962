// Joins i4.e_2 to androidx.navigation.NavArgs.
package i4

typealias e_2 = androidx.navigation.NavArgs
