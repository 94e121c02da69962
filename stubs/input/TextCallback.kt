// Stands in for Stream Chat UI's text input callback (not served).
package input

interface TextCallback {
    fun f(s: String)
}
