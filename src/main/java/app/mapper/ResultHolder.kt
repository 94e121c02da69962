/*
 * Wraps a single CurveHolder as read-only content.
 */
package app.mapper

import app.bridge.CurveHolder

class ResultHolder(
    val content: CurveHolder,
)
