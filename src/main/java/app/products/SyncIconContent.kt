package app.products

/**
 * Built once when the object initialises and shared by every caller, rather than rebuilt per use.
 */
object SyncIconContent {
    @JvmField
    val syncIconContent = x0.a_2(-1125134546, SyncIconLambda, false)
}
