/*
 * Adapts a RecordsParser into a predicate over a record and its index that reports whether the
 * parser's minStopCondition matches; name, owner and signature identify that member reflectively.
 */
package app.device.parser

import com.brarovan.sdk.model.Record
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class MinStopParsingRef(arity: Int, private val receiver: Any?) : (Record, Int) -> Boolean {
    val name: String
        get() = "minStopParsing"

    fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(RecordsParser::class.java)
    }

    fun getSignature(): String {
        return "minStopParsing(Lcom/brarovan/sdk/model/Record;I)Z"
    }

    override fun invoke(record: Record, index: Int): Boolean {
        // The cast fails if receiver is null or not a RecordsParser.
        val receiver = this.receiver as RecordsParser
        // A stopped parser always yields false, and the index plays no part.
        return if (!receiver.stopped) receiver.minStopCondition.matches(record) else false
    }
}
