/*
 * Holds the saved state of ReadingsViewModel.computeState across a suspension and resumes it by
 * calling computeState again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.readings

import com.brarovan.mmh.feature.readings.ReadingsViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation state of the view model's state generation; re-enters it on resume.
class ReadingsGenerateStateContinuation(
    val viewModel: ReadingsViewModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var receiver: ReadingsViewModel? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit keeps the low bits, so label 1 becomes -2147483647; computeState is
        // handed this object so it can read them back.
        this.label = label or Int.MIN_VALUE
        return ReadingsViewModel.computeState(viewModel, null, this)
    }
}
