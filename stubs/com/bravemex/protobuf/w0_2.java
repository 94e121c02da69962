// Stand-in for ProtobufArrayList of the protobuf runtime shaded into the BraveMex SDK (not
// served; the real one is package-private): a list that can be frozen.
package com.bravemex.protobuf;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.RandomAccess;

/**
 * Keeps its items in an ArrayList; once frozen, set, add and remove throw, but clear or addAll
 * with nothing to do still pass, unlike protobuf's list, which checks first.
 */
public final class w0_2<E> extends AbstractList<E> implements u_2.d_2<E>, RandomAccess {
    /** The shared empty list (EMPTY_LIST), frozen. */
    public static final w0_2<Object> w = new w0_2<>(new ArrayList<>(0));

    static {
        w.makeImmutable();
    }

    private final ArrayList<E> elements;
    private boolean modifiable = true;

    private w0_2(ArrayList<E> elements) {
        this.elements = elements;
    }

    @Override
    public boolean isModifiable() {
        return modifiable;
    }

    @Override
    public void makeImmutable() {
        modifiable = false;
    }

    @Override
    public w0_2<E> mutableCopyWithCapacity(int capacity) {
        if (capacity < elements.size()) {
            throw new IllegalArgumentException();
        }
        ArrayList<E> copy = new ArrayList<>(capacity);
        copy.addAll(elements);
        return new w0_2<>(copy);
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public E set(int index, E element) {
        ensureModifiable();
        return elements.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        ensureModifiable();
        elements.add(index, element);
        modCount++;
    }

    @Override
    public E remove(int index) {
        ensureModifiable();
        modCount++;
        return elements.remove(index);
    }

    private void ensureModifiable() {
        if (!modifiable) {
            throw new UnsupportedOperationException();
        }
    }
}
