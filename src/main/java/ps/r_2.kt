// Joins R8's ps.r_2 to kotlin.Unit (member a = the Unit instance).
package ps

typealias r_2 = Unit

val Unit.a: Unit
    get() = Unit
