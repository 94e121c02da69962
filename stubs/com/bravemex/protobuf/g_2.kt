// ByteString of the protobuf runtime shaded into the BraveMex SDK, joined to
// com.google.protobuf.ByteString: m -> copyFrom(bytes, offset, size).
package com.bravemex.protobuf

import com.google.protobuf.ByteString

object g_2 {
    @JvmStatic
    fun m(bytes: ByteArray, offset: Int, size: Int): ByteString = ByteString.copyFrom(bytes, offset, size)
}
