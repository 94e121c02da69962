/*
 * Keeps a measurement's value and unit as plain strings for serialization.
 */
package com.brarovan.mmh.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class ReadingValueSerializable(
    val value: String, val unit: String
)
