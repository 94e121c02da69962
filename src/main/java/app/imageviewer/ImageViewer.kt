/*
 * Shows builderData's images in an ImageViewerView inside an AlertDialog that the viewer's
 * onDismiss closes. When the dialog is shown, a listener wires swipe-to-dismiss and, if
 * transitionEnabled, runs or skips an enter transition; otherwise the gallery appears at once.
 * Back first resets zoom, then closes.
 */
package app.imageviewer

import android.content.Context
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.images.loadImage
import app.imageviewer.builder.BuilderData
import app.imageviewer.gestures.SwipeToDismissHandler
import app.imageviewer.viewer.AnimationCallbacks
import app.imageviewer.viewer.AnimationFinished
import app.imageviewer.viewer.BackgroundAlphaChange
import app.imageviewer.viewer.DurationChange
import app.imageviewer.viewer.EnterTransition
import app.imageviewer.viewer.ImageViewerView
import app.imageviewer.viewer.TransitionImageAnimator
import app.imageviewer.viewer.ViewerCallback
import app.views.isVisibleOnScreen
import com.mymojohealth.app.R

class ImageViewer<T>(
    context: Context,
    val builderData: BuilderData<T>
) {

    /**
     * Assigned at the end of init; the earlier onDismiss lambda reads it only when invoked, not
     * when defined.
     */
    private var dialog: AlertDialog
    private val viewer = ImageViewerView<T>(context)
    /**
     * Read in the show listener, so it must be set before the dialog is shown to affect that
     * showing.
     */
    var transitionEnabled: Boolean = true

    init {
        viewer.apply {
            isZoomingAllowed = true
            isSwipeToDismissAllowed = true
            containerPadding = builderData.containerPadding
            imagesMargin = 0
            overlayView = null
            setBackgroundColor(Color.BLACK)
            setImages(
                images = builderData.images,
                startPosition = builderData.startPosition,
                imageLoader = builderData.imageLoader,
            )
            onPageChange = {
            }
            onDismiss = {
                dialog.dismiss()
            }
        }
        dialog = AlertDialog.Builder(context, R.style.ImageViewerDialog_NoStatusBar).apply {
            setView(viewer)
            // Returning true for a non-cancelled Back ACTION_UP consumes it, so the dialog's own
            // Back handling does not run on release.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_UP && !event.isCanceled) {
                        if (viewer.isScaled()) {
                            // Back first resets the zoom of the current image instead of closing
                            viewer.imagesAdapter?.let { adapter ->
                                val position = viewer.currentPosition
                                // No effect if no holder matches the current position. The focus
                                // uses integer halves of right and bottom: right 1081 gives 540f.
                                adapter.holders.firstOrNull { it.position == position }?.photoView?.let { photoView ->
                                    photoView.setScale(
                                        photoView.minimumScale,
                                        (photoView.right / 2).toFloat(),
                                        (photoView.bottom / 2).toFloat(),
                                        true
                                    )
                                }
                            }
                        } else {
                            // Unzoomed, Back closes through the viewer rather than dismissing the
                            // dialog directly.
                            viewer.close()
                        }
                        return@setOnKeyListener true
                    }
                }
                false
            }
        }.create().apply {
            setOnShowListener {
                // Snapshot of the flag at show time; later changes do not affect this showing.
                val transitionEnabled = this@ImageViewer.transitionEnabled
                val containerView = viewer.transitionImageContainer
                // Start with the transition container visible and the gallery hidden; the
                // no-transition branch flips both.
                containerView.visibility = View.VISIBLE
                val overlayView = viewer.galleryView
                overlayView.visibility = View.GONE
                viewer.sourceImageView = null
                val retryCallbacks = viewer.retryCallbacks

                if (retryCallbacks != null) {
                    // Requires the start item to be a String; otherwise the cast throws
                    // ClassCastException.
                    viewer.transitionImageView.loadImage(viewer.images[viewer.startPosition] as String)
                }
                viewer.transitionImageAnimator = TransitionImageAnimator(viewer.transitionImageView, containerView)
                val animationCallbacks =
                    AnimationCallbacks(viewer)
                val changeBackgroundAlpha = BackgroundAlphaChange(viewer)
                val isDraggedTop =
                    ViewerCallback(2, viewer)
                // Recreated on each show and then installed as the root container's touch
                // listener.
                viewer.swipeHandler = SwipeToDismissHandler(
                    viewer.swipeContainer,
                    changeBackgroundAlpha,
                    isDraggedTop,
                    animationCallbacks,
                )
                viewer.rootContainer.setOnTouchListener(viewer.swipeHandler)
                if (transitionEnabled) {
                    val animator = viewer.transitionImageAnimator
                    val padding = viewer.containerPadding
                    val changeDuration = DurationChange(viewer)
                    val animationFinished = AnimationFinished(viewer)
                    // Animates only when the transition image is visible on screen; otherwise it
                    // goes straight to AnimationFinished.
                    if (animator.imageView.isVisibleOnScreen()) {
                        changeDuration(200L)
                        animator.isAnimating = true
                        animator.prepareForTransition()
                        val transitionContainer = animator.transitionContainer
                        // post queues EnterTransition to run later on the container's UI thread
                        // instead of inside this listener.
                        transitionContainer.post(EnterTransition(transitionContainer, animator, animationFinished, padding))
                    } else {
                        animationFinished()
                    }

                } else {
                    // Without transition, the background is made fully opaque and the gallery
                    // shown immediately.
                    viewer.backgroundView.alpha = 1f
                    containerView.visibility = View.GONE
                    overlayView.visibility = View.VISIBLE
                }
            }
            setOnDismissListener {
            }
        }
    }

}
