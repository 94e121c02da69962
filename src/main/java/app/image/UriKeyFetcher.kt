package app.image

import android.content.res.Configuration
import android.net.Uri
import imaging.MapperContext

class UriKeyFetcher: KeyFetcher<Uri> {

    /**
     * Other schemes key on the URI string alone, so a theme change reuses the same entry.
     */
    override fun key(data: Uri, context: MapperContext): String {
        // android.resource URIs also key on the night-mode bits of the UI mode
        return if (data.scheme == "android.resource") {
            "$data-${context.androidContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            data.toString()
        }
    }
}
