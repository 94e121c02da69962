/*
 * Serves as AppModule's default builderAction, so newImageLoader adds no extra configuration;
 * EMPTY is one shared instance.
 */
package di

import coil.ImageLoader

class NoOpBuilderBlock : (ImageLoader.Builder) -> Unit {
    // Leaves the builder unchanged.
    override fun invoke(builder: ImageLoader.Builder) {}

    companion object {
        @JvmField
        val EMPTY: NoOpBuilderBlock = NoOpBuilderBlock()
    }
}
