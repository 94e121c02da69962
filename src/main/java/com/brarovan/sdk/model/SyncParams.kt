package com.brarovan.sdk.model

/**
 * Progress of a meter sync, from 0.0 to 1.0.
 */
data class SyncParams(val progress: Double)
