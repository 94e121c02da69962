/*
 * Holds int arrays of attribute resource ids, one array per styled element, for use as static
 * lookups. The arrays are mutable, so changing an element changes it for every user.
 */
package app.styleables;

public final class AttributeIds {
    public static final int[] iconAttrs = {2130969211};
    public static final int[] iconTintAttrs = {2130968731, 2130969211};
    public static final int[] sizedAttrs = {2130968731, 2130968959, 2130969144};
    public static final int[] Label = {2130969211};
    public static final int[] ChipGroup = {2130970747, 2130970755, 2130970757, 2130970800, 2130970801, 2130970802,
            2130970803, 2130970804};
}
