// Stand-in for PrimitiveNonBoxingCollection of the protobuf runtime shaded into the BraveMex SDK
// (not served; the real one is package-private): marks lists of unboxed values.
package com.bravemex.protobuf;

public interface t0_2 {
}
