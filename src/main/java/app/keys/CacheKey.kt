/*
 * A value key whose equality and hash both use the descriptor, the optional name and the display
 * mode, so two instances with equal fields match in hash-based lookups.
 */
package app.keys

import app.model.DisplayMode
import app.model.TargetType

class CacheKey(
    val descriptor: TargetType,
    val name: String?,
    val kind: DisplayMode
) : KeyBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is CacheKey) {
            return descriptor == other.descriptor &&
                name == other.name &&
                kind == other.kind
        }
        return false
    }

    override fun hashCode(): Int {
        var result = descriptor.hashCode()

        // A null name contributes 0, which matches the null-safe name comparison in equals.
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + kind.hashCode()
        return result
    }
}
