// Stand-in for Parser of the protobuf runtime shaded into the BraveMex SDK (not served).
package com.bravemex.protobuf;

public interface s0_2<T> {
}
