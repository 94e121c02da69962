/*
 * Rewrites an android.resource Uri of the form authority/type/name into the form authority/id,
 * looking the name up in that package's resources. Other schemes, a blank authority, or a path
 * without exactly two segments give null.
 */
package app.uri.map

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import request.MapperContext

class ResourceUriToIdMapper : ValueMapper {
	override fun map(input: Any, mapperContext: MapperContext): Any? {
		val uri = input as Uri
		return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
			if (uri.authority.isNullOrBlank() || uri.pathSegments.size != 2) {
				null
			} else {
				val authority = uri.authority.orEmpty()
				val resources = mapperContext.context.packageManager.getResourcesForApplication(authority)
				val segments = uri.pathSegments
				// Segment 0 is the type and segment 1 the name, so .../drawable/icon looks up
				// "icon" of type "drawable".
				val id = segments.run { this[1] to this[0] }.let { resources.getIdentifier(it.first, it.second, authority) }
				// An unknown name throws IllegalStateException instead of returning null.
				check(id != Resources.ID_NULL) { "Invalid android.resource URI: $uri" }
				Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$id")
			}
		} else { // is not android.resource one
			null
		}
	}
}
