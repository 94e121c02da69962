package app.chart.line

class ChartPoint(val pointX: Float, val pointY: Float?) {

    /**
     * Equality must agree with hashCode, so x uses compareTo: NaN equals NaN and 0.0 differs from
     * -0.0, as with Float.hashCode.
     */
    override fun equals(other: Any?): Boolean {
        // Check for reference equality
        if (this === other) return true

        // Check for null and type safety
        if (other !is ChartPoint) return false

        // Compare x using compareTo
        if (this.pointX.compareTo(other.pointX) != 0) return false

        if (this.pointY != other.pointY) return false

        // If all fields are equal, the objects are equal
        return true
    }

    override fun hashCode(): Int {
        var result = pointX.hashCode()
        result = 31 * result + (if (pointY != null) pointY.hashCode() else 0)
        return result
    }

    override fun toString(): String {
        return "PointF(x=$pointX, y=$pointY)"
    }
}
