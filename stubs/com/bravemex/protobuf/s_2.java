// Stand-in for GeneratedMessageLite of the protobuf runtime shaded into the BraveMex SDK (not
// served). The in-tree messages leave their message-info strings blank, which the schema of the
// real protobuf-javalite parses on build, so this base keeps messages as plain objects: builders
// copy on write and build by freezing their list fields. Nothing is serialised.
package com.bravemex.protobuf;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class s_2<M extends s_2<M, B>, B extends s_2.a_2<M, B>> implements l0_2, Cloneable {
    private static final Map<Class<?>, s_2<?, ?>> defaultInstances = new ConcurrentHashMap<>();

    boolean frozen;

    /** Answers the generated-code requests (dynamicMethod). */
    public abstract Object q(e_2 method);

    /** createBuilder */
    @SuppressWarnings("unchecked")
    public final B o() {
        return (B) q(e_2.NEW_BUILDER);
    }

    /** mutableCopy of a list field */
    public static <E> u_2.d_2<E> w(u_2.d_2<E> list) {
        int size = list.size();
        return list.p(size == 0 ? 10 : size * 2);
    }

    /** registerDefaultInstance */
    public static <T extends s_2<?, ?>> void x(Class<T> type, T defaultInstance) {
        defaultInstance.freeze();
        defaultInstances.put(type, defaultInstance);
    }

    final void freeze() {
        for (Class<?> type = getClass(); type != s_2.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !u_2.d_2.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    ((u_2.d_2<?>) field.get(this)).o();
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        frozen = true;
    }

    @SuppressWarnings("unchecked")
    final M mutableCopy() {
        try {
            s_2<M, B> copy = (s_2<M, B>) super.clone();
            copy.frozen = false;
            return (M) copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** MethodToInvoke */
    public enum e_2 {
        GET_MEMOIZED_IS_INITIALIZED,
        SET_MEMOIZED_IS_INITIALIZED,
        BUILD_MESSAGE_INFO,
        NEW_MUTABLE_INSTANCE,
        NEW_BUILDER,
        GET_DEFAULT_INSTANCE,
        GET_PARSER
    }

    /** Builder: u is the message being built. */
    public abstract static class a_2<M extends s_2<M, B>, B extends a_2<M, B>> implements l0_2 {
        public M u;

        @SuppressWarnings("unchecked")
        protected a_2(M defaultInstance) {
            u = (M) defaultInstance.q(e_2.NEW_MUTABLE_INSTANCE);
        }

        /** copyOnWrite */
        public final void p() {
            if (u.frozen) {
                u = u.mutableCopy();
            }
        }

        /** build */
        public final M n() {
            if (!u.frozen) {
                u.freeze();
            }
            return u;
        }
    }

    /** Parser of a message type; these messages are only recorded, never parsed. */
    public static class b_2<T extends s_2<T, ?>> implements s0_2<T> {
    }
}
