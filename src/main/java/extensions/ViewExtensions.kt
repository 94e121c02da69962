package extensions

import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.core.view.updateLayoutParams

/** Sets the view's bottom margin to the size of the given dimension resource. */
fun View.setBottomMarginDimen(@DimenRes dimenRes: Int) {
    updateLayoutParams<ViewGroup.MarginLayoutParams> {
        bottomMargin = resources.getDimensionPixelSize(dimenRes)
    }
}
