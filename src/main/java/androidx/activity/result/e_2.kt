// Joins androidx.activity.result.e_2 to ActivityResultLauncher (a = launch).
package androidx.activity.result

typealias e_2 = ActivityResultLauncher<Any?>

fun <I> ActivityResultLauncher<I>.a(input: I) = launch(input)
