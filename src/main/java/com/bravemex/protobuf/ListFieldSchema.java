/*
 * Merges and freezes list-valued fields of message objects, reading each field by a long offset
 * through i1_2.c.u and writing it back through i1_2.f. PROTO works only on lists cast to u_2.d_2.
 * GENERIC checks the list's kind and converts it before it appends. GENERIC and PROTO are shared
 * instances. In both mergeList versions the target keeps its own elements first, and when the
 * target is empty the other message's list object itself is stored into it.
 */
package com.bravemex.protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Contains methods for dealing with list fields of messages. */
public abstract class ListFieldSchema {

    public static final GenericListFieldSchema GENERIC = new GenericListFieldSchema();
    public static final ProtoListFieldSchema PROTO = new ProtoListFieldSchema();

    /** Makes the list at given field immutable. */
    public abstract void makeImmutable(long offset, Object message);

    /**
     * Appends the list at offset in otherMessage to the one in message and stores the result in
     * message; otherMessage's list gains no elements.
     */
    public abstract void mergeList(long offset, Object message, Object otherMessage);

    /** Implementation for lists that are made immutable in place. */
    public static final class ProtoListFieldSchema extends ListFieldSchema {

        @Override
        public final void makeImmutable(long offset, Object message) {
            ((u_2.d_2) i1_2.c.u(offset, message)).o();
        }

        @Override
        @SuppressWarnings("unchecked")
        public final void mergeList(long offset, Object milestone, Object sidestep) {
            u_2.d_2 field = (u_2.d_2) i1_2.c.u(offset, milestone);
            u_2.d_2 otherField = (u_2.d_2) i1_2.c.u(offset, sidestep);

            int size = field.size();
            int otherSize = otherField.size();
            // Appends only when both lists have elements; with sizes 2 and 3, field ends up with
            // 5.
            if (size > 0 && otherSize > 0) {
                // Copy the list first when it can't be modified
                if (!field.t()) {
                    // When t() returns false, field is replaced by the result of p with the
                    // combined size (3 + 2 = 5) before the append.
                    field = field.p(otherSize + size);
                }
                field.addAll(otherField);
            }

            // With an empty target, otherField is written into milestone, so both messages then
            // hold the same list instance.
            i1_2.f(offset, milestone, size > 0 ? field : otherField);
        }
    }

    /** Implementation for arbitrary list fields. */
    public static final class GenericListFieldSchema extends ListFieldSchema {

        /**
         * Class of an unmodifiable wrapper around a random-access list; a list of this class or a
         * subclass is treated as unmodifiable.
         */
        public static final Class<?> unmodifiableListClass =
                Collections.unmodifiableList(Collections.emptyList()).getClass();

        /** Makes a mutable list if the list is immutable. */
        @SuppressWarnings("unchecked")
        public static <L> List<L> ensureMutableList(int offset, long maxElements, Object cause) {
            // Here offset is the extra capacity, maxElements is the field offset, and cause is the
            // message that owns the field.
            List<L> list = (List<L>) i1_2.c.u(maxElements, cause);
            if (list.isEmpty()) {
                if (list instanceof z_2) {
                    list = (List<L>) new y_2(offset);
                } else if (list instanceof t0_2
                        && list instanceof u_2.d_2) {
                    list = ((u_2.d_2) list).p(offset);
                } else {
                    list = new ArrayList<>(offset);
                }
                i1_2.f(maxElements, cause, list);
            } else if (unmodifiableListClass.isAssignableFrom(list.getClass())) {
                // Copies the wrapped elements into a writable list; 2 elements with offset 3 give
                // capacity 5.
                ArrayList<L> copy = new ArrayList<L>(list.size() + offset);
                copy.addAll(list);
                list = copy;
                i1_2.f(maxElements, cause, list);
            } else if (list instanceof h1_2) {
                y_2 lazyArrayList = new y_2(list.size() + offset);
                lazyArrayList.addAll((h1_2) list);
                i1_2.f(maxElements, cause, list = (List<L>) lazyArrayList);
            } else if (list instanceof t0_2
                        && list instanceof u_2.d_2) {
                u_2.d_2 protoList = (u_2.d_2) list;
                // Replaced only when t() returns false; otherwise the same list is returned
                // unchanged.
                if (!protoList.t()) {
                    list = protoList.p(list.size() + offset);
                    i1_2.f(maxElements, cause, list);
                }
            }
            // The returned list is the one now held by the field, so callers append straight into
            // the message.
            return list;
        }

        @Override
        @SuppressWarnings("unchecked")
        public final void makeImmutable(long offset, Object message) {
            List<?> list = (List<?>) i1_2.c.u(offset, message);
            if (list instanceof z_2) {
                list = ((z_2) list).l();
            } else if (!unmodifiableListClass.isAssignableFrom(list.getClass())) {
                if (list instanceof t0_2
                        && list instanceof u_2.d_2) {
                    u_2.d_2 protoList = (u_2.d_2) list;
                    // For this kind, o() is called only when t() returns true, and the field
                    // itself is not rewritten.
                    if (protoList.t()) {
                        protoList.o();
                    }
                    return;
                } else {
                    list = Collections.unmodifiableList(list);
                }
            } else {
                // Already unmodifiable.
                return;
            }
            i1_2.f(offset, message, list);
        }

        @Override
        @SuppressWarnings("unchecked")
        public final void mergeList(long offset, Object milestone, Object sidestep) {
            List<Object> otherList = (List<Object>) i1_2.c.u(offset, sidestep);

            // Passes otherList.size() as extra capacity, so the target is writable and has room
            // before the append.
            List<Object> list = ensureMutableList(otherList.size(), offset, milestone);
            int size = list.size();
            int otherSize = otherList.size();

            List<Object> mergedList = null;
            if (size > 0 && otherSize > 0) {
                list.addAll(otherList);
            }
            if (size > 0) {
                mergedList = list;
            }
            if (mergedList != null) {
                otherList = mergedList;
            }
            // When the target was empty, sidestep's own list is stored into milestone; otherwise
            // the appended target is stored.
            i1_2.f(offset, milestone, otherList);
        }
    }
}
