package app.mapper

/**
 * The reading-origin mapper that ReadingOriginSources groups with its stores; nothing calls it, so
 * it has no members.
 */
class ReadingOriginEntityMapper
