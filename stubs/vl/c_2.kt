// Stands in for the chat SDK's default CDN (an R8-named class of Stream Chat's client, not served):
// c_2.a is the instance that chat.settings.CdnConfig delegates to. Nothing calls a member of it.
package vl

class c_2 private constructor() {
    companion object {
        @JvmField
        val a = c_2()
    }
}
