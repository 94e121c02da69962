package com.brarovan.mmh.network.readings.model

// Supplies the generated serializer of SampleType on demand.
object SampleTypeSerializerProvider : () -> Any {
    /**
     * The return type is Any, so callers cast before use.
     */
    override fun invoke(): Any = SampleType.serializer()
}
