package app.tags

/**
 * What a ResultListener collects: a callback to run once the results are complete.
 */
typealias ResultItem = () -> Unit
