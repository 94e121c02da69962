// Joins R8's sv.q_2 to kotlin.text.StringsKt (R = isBlank).
package sv

object q_2 {
    @JvmStatic
    fun R(text: CharSequence): Boolean = text.isBlank()
}
