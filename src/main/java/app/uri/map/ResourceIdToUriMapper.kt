/*
 * Maps a numeric resource id to an android.resource Uri in the app's own package, and returns null
 * when the id names no resource.
 */
package app.uri.map

import android.content.res.Resources
import android.net.Uri
import request.MapperContext

class ResourceIdToUriMapper : ValueMapper {
	override fun map(input: Any, mapperContext: MapperContext): Any? {
		val context = mapperContext.context
		val resourceId = (input as Number).toInt()
		try { // may throw
			if (context.resources.getResourceEntryName(resourceId) == null) {
				return null
			}
		} catch (e: Resources.NotFoundException) {
			return null
		}
		return Uri.parse("android.resource://${context.packageName}/$resourceId")
	}
}
