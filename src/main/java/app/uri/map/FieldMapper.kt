/*
 * Unwraps a FieldHolder input to its value; other inputs fail the cast.
 */
package app.uri.map

import model.FieldHolder
import request.MapperContext

class FieldMapper : ValueMapper {
	override fun map(input: Any, mapperContext: MapperContext): Any {
		return (input as FieldHolder).value
	}
}
