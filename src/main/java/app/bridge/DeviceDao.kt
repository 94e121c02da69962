package app.bridge

/** A transfer function of a colour space's component values (R8 merges its lambdas into SwitchDelegate and CallbackHub). */
interface DeviceDao {
    fun transform(value: Double): Double
}
