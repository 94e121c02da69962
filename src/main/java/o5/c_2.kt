// Joins o5.c_2 to androidx.work.impl.constraints.WorkConstraintsCallback (f = onAllConstraintsMet, d = onAllConstraintsNotMet).
package o5

import androidx.work.impl.constraints.WorkConstraintsCallback
import androidx.work.impl.model.WorkSpec

typealias c_2 = WorkConstraintsCallback

fun WorkConstraintsCallback.f(workSpecs: List<WorkSpec>) = onAllConstraintsMet(workSpecs)

fun WorkConstraintsCallback.d(workSpecs: List<WorkSpec>) = onAllConstraintsNotMet(workSpecs)
