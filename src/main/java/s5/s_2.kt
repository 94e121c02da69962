// Joins s5.s_2 to androidx.work.impl.model.WorkSpec (a = id).
package s5

import androidx.work.impl.model.WorkSpec

typealias s_2 = WorkSpec

val WorkSpec.a: String get() = id
