// Stand-in for Stream Chat UI's gallery video page (ui-components, not served): the fragment with its
// video view and whether playback has started.
package videoplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.fragment.app.Fragment

class VideoFragment : Fragment() {
    class Binding(val videoView: VideoView)

    var videoBinding: Binding? = null
    var videoStarted = false
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        VideoView(requireContext()).also { videoBinding = Binding(it) }

    fun setVideoStarted(started: Boolean) {
        videoStarted = started
    }
}
