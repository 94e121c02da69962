// LazyStringList of the protobuf runtime shaded into the BraveMex SDK, joined to
// com.google.protobuf.LazyStringList.
package com.bravemex.protobuf;

import com.google.protobuf.LazyStringList;

import java.util.List;

public interface z_2 extends LazyStringList {
    /** getUnmodifiableView */
    default List<String> l() {
        return getUnmodifiableView();
    }
}
