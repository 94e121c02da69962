package app.products

/**
 * One shared instance, so every caller reuses the same item lambda object.
 */
object ChatFabContent {
    @JvmField
    val chatFabItemContent = x0.a_2(1205192246, ChatFabItemLambda, false)
}
