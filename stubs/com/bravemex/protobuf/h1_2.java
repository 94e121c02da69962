// UnmodifiableLazyStringList of the protobuf runtime shaded into the BraveMex SDK, joined to
// com.google.protobuf.UnmodifiableLazyStringList.
package com.bravemex.protobuf;

import com.google.protobuf.LazyStringList;
import com.google.protobuf.UnmodifiableLazyStringList;

public class h1_2 extends UnmodifiableLazyStringList {
    public h1_2(LazyStringList list) {
        super(list);
    }
}
