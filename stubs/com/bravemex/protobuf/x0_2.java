// Stand-in for RawMessageInfo of the protobuf runtime shaded into the BraveMex SDK (not served):
// holds what a message describes of itself.
package com.bravemex.protobuf;

public final class x0_2 {
    public final Object defaultInstance;
    public final String info;
    public final Object[] objects;

    public x0_2(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
