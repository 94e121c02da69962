package app.bridge

/** A transfer function whose results are clamped to the range from [min] to [max]. */
class CurveHolder(val transfer: DeviceDao, val min: Double, val max: Double)
