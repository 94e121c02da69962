package app.mapper

/**
 * The reading mapper DeviceRepository and ReadingsRepository are given; neither calls it, so it has
 * no members.
 */
class ReadingMapper
