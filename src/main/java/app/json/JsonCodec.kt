package app.json

/**
 * The JSON codec the reading mappers are given. They encode and decode the reading metadata with
 * kotlinx.serialization's Json themselves, so it has no members.
 */
class JsonCodec
