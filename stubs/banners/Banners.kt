// Stand-in for Stream Chat UI's banner views (ui-components, not served): banners whose dismiss and
// complete actions call the listener set on them.
package banners

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class DismissableBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var dismissActionClickListener: (() -> Unit)? = null
}

class CompletableBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var completeButtonClickListener: (() -> Unit)? = null
}
