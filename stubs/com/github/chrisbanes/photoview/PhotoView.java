// Stand-in for PhotoView (com.github.chrisbanes:PhotoView), the zoomable image view, which no
// registry serves. The app only holds it as a view in a binding, so a plain ImageView does.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
