package app.records

/**
 * A record in the list that a meter session hands back for the new records since the last sync.
 */
typealias RecordsListItem = com.brarovan.sdk.model.Record
