// The Internal of the protobuf runtime shaded into the BraveMex SDK (not served): its list type
// is joined to com.google.protobuf.Internal.ProtobufList, under the shaded short names.
package com.bravemex.protobuf;

import com.google.protobuf.Internal;

public final class u_2 {
    private u_2() {
    }

    public interface d_2<E> extends Internal.ProtobufList<E> {
        /** isModifiable */
        default boolean t() {
            return isModifiable();
        }

        /** makeImmutable */
        default void o() {
            makeImmutable();
        }

        /** mutableCopyWithCapacity */
        @Override
        d_2<E> mutableCopyWithCapacity(int capacity);

        default d_2<E> p(int capacity) {
            return mutableCopyWithCapacity(capacity);
        }
    }
}
