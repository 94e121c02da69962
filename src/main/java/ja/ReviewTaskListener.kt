// Joins ja.ReviewTaskListener (R8 name) to the Play services OnCompleteListener of a review
// request; onReviewTaskComplete is its onComplete.
package ja

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo

interface ReviewTaskListener : OnCompleteListener<ReviewInfo> {
    fun onReviewTaskComplete(task: Task<*>)

    override fun onComplete(task: Task<ReviewInfo>) = onReviewTaskComplete(task)
}
