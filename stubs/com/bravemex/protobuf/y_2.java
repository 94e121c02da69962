// LazyStringArrayList of the protobuf runtime shaded into the BraveMex SDK, joined to
// com.google.protobuf.LazyStringArrayList.
package com.bravemex.protobuf;

import com.google.protobuf.LazyStringArrayList;

public class y_2 extends LazyStringArrayList implements z_2 {
    public y_2(int capacity) {
        super(capacity);
    }
}
