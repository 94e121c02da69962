// Joins R8's iw.c_2 to kotlinx.serialization.json.JsonBuilder (b = explicitNulls, c = ignoreUnknownKeys).
package iw

import kotlinx.serialization.json.JsonBuilder

typealias c_2 = JsonBuilder

var JsonBuilder.b: Boolean
    get() = explicitNulls
    set(value) {
        explicitNulls = value
    }

var JsonBuilder.c: Boolean
    get() = ignoreUnknownKeys
    set(value) {
        ignoreUnknownKeys = value
    }
