package app.region.model

/**
 * Which readings a query returns by their hidden state; text is the SQL condition on hiddenAt, and
 * ALL adds none.
 */
enum class Visibility(val text: String?) {
    ALL(null),
    VISIBLE("hiddenAt is null"),
    HIDDEN("hiddenAt is not null"),
}
