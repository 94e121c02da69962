package app.connection

/**
 * A record in the list that a meter session hands back when all its records are read.
 */
typealias RecordItem = com.brarovan.sdk.model.Record
