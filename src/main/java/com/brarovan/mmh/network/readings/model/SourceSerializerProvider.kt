package com.brarovan.mmh.network.readings.model

// Supplies the generated serializer of Source on demand.
object SourceSerializerProvider : () -> Any {
    /**
     * The return type is Any, so callers cast before use.
     */
    override fun invoke(): Any = Source.serializer()
}
