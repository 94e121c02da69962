/*
 * Lists the join styles; only WithDegreeGap carries data, its gap in degrees.
 */
package dial

sealed class JoinStyle {
    data class WithDegreeGap(val degrees: Float = 2f): JoinStyle()
    object PointedJoin: JoinStyle()
    object FlatJoin: JoinStyle()
}
