/*
 * Parses a String input into a Uri; other inputs fail the cast.
 */
package app.uri.map

import android.net.Uri
import request.MapperContext

class StringToUriMapper : ValueMapper {
	override fun map(input: Any, mapperContext: MapperContext): Any {
		val string = input as String
		return Uri.parse(string)
	}
}
