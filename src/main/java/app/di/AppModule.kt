package di

import coil.ImageLoaderFactory
import android.content.Context
import android.os.Build
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.VideoFrameDecoder
import coil.transition.CrossfadeTransition

/**
 * The [ImageLoaderFactory] provider for the app.
 *
 * @param context Context.
 */
class AppModule(val context: Context) : ImageLoaderFactory {

    /**
     * Builder block applied to the [ImageLoader.Builder] before the [ImageLoader] is built.
     */
    private val builderAction: (ImageLoader.Builder) -> Unit = NoOpBuilderBlock.EMPTY

    /**
     * Builds the [ImageLoader] from the configured builder.
     *
     * @return Fully initialized [ImageLoader].
     */
    override fun newImageLoader(): ImageLoader {
        val builder = ImageLoader.Builder(context)
        builder.memoryCache(CacheConfigFactory(this))
        builder.allowHardware(false)
        val transition = CrossfadeTransition.Factory(100)
        // This builds on the value from the previous assignment, so the two must stay in this
        // order.
        builder.transitionFactory(transition)
        builder.callFactory(HttpClientFactory.DEFAULT)
        builder.diskCache(CacheFactory(this))
        val factoryBuilder = ComponentRegistry.Builder()
        val sdk = Build.VERSION.SDK_INT
        val interceptors = factoryBuilder
        // API 28 and above use ImageDecoderDecoder, and older versions use GifDecoder.
        // VideoFrameDecoder is added on every version, after that entry.
        if (sdk >= 28) {
            interceptors.add(ImageDecoderDecoder.Factory())
        } else {
            interceptors.add(GifDecoder.Factory())
        }
        interceptors.add(VideoFrameDecoder.Factory())
        builder.components(factoryBuilder.build())
        // The builder action runs last, so it can override any value set above.
        builderAction.invoke(builder)
        return builder.build()
    }
}
