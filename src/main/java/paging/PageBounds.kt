/*
 * Exposes a paging window's current position and its end position, both as Long values.
 */
package paging

public interface PageBounds {
  public fun current(): Long
  public fun end(): Long
}
