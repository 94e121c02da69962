package network.di

import kotlinx.serialization.json.JsonBuilder

/**
 * Lambda applied to a JsonBuilder instance; mutates it and returns Unit.
 */
val JsonSettings = { it: JsonBuilder ->
    it.ignoreUnknownKeys = true
    it.explicitNulls = false
}
