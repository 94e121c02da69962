/*
 * Holds one shared zero-length int array for callers to reuse.
 */
package app.util2;

public final class EmptyArrays {

    public static final int[] EMPTY_INTS = new int []{};
}
