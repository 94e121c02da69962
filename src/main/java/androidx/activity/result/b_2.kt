// Joins androidx.activity.result.b_2 to ActivityResultCallback, whose onActivityResult R8 named b.
package androidx.activity.result

interface b_2 : ActivityResultCallback<Any?> {
    fun b(o: Any?)

    override fun onActivityResult(result: Any?) = b(result)
}
