// Stand-in for MessageLiteOrBuilder of the protobuf runtime shaded into the BraveMex SDK (not served).
package com.bravemex.protobuf;

public interface l0_2 {
}
