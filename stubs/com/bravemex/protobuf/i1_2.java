// Stand-in for UnsafeUtil of the protobuf runtime shaded into the BraveMex SDK (not served; the
// real one is package-private): reads and writes an object field at its memory offset.
package com.bravemex.protobuf;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public final class i1_2 {
    private static final Unsafe UNSAFE;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The memory accessor. */
    public static final a_2 c = new a_2();

    private i1_2() {
    }

    public static void f(long offset, Object target, Object value) {
        UNSAFE.putObject(target, offset, value);
    }

    public static final class a_2 {
        public Object u(long offset, Object target) {
            return UNSAFE.getObject(target, offset);
        }
    }
}
