/*
 * Computes a paging window over a sequence, optionally aligned to whole pages. The limit
 * initializer runs first, then current() reads it, and the stride initializer calls current() and
 * may move offset.
 */
package paging

import kotlin.math.min

public class PageCursor(
  public var offset: Long,
  public val length: Long,
  stride: Int,
  public val pageCount: Int?,
  public val pageSize: Long?,
) : PageBounds {
  public val limit: Long =
      if (pageSize != null) {
        // Rounds down to whole pages, then always adds one page: length 25 with pageSize 10 gives
        // 30, and length 30 gives 40.
        val newLength = (length / pageSize) * pageSize + pageSize
        newLength
      } else {
        length
      }

  override fun current(): Long {
    return if (pageSize != null) {
      val currentPage = offset / pageSize * pageSize

      if (pageCount != null) {
        min(limit - pageCount * stride, currentPage)
      } else currentPage
    } else {
      offset
    }
  }

  override fun end() = limit

  /**
   * If offset is too close to limit to fit the span, offset moves back; with pageSize set, the
   * result rounds down to whole pages but stays at least one page: 5 becomes 10.
   */
  public val stride: Long = run {
      var desired = (limit - current()) / stride.toLong()
      val span = stride * desired
      if (limit - offset < span) {
        // move the offset back so the span ends at length
        offset = length - span
      }

      if (pageSize != null) {
        desired = (desired / pageSize).let { (it * pageSize).coerceAtLeast(pageSize) }
      }
      desired
  }

  /**
   * With length 0, limit becomes exactly one pageSize.
   */
  public constructor(pageSize: Long?) : this(0L, 0L, 10, null, pageSize)
}
