package app.util

/** A listener that keeps the object it was made for in [owner]. */
class OwnerHolder(val owner: Any)
