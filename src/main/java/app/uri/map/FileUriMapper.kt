/*
 * Turns a non-content Uri that has no scheme or a file scheme, an absolute path and at least one
 * path segment into a File; any other Uri gives null.
 */
package app.uri.map

import android.net.Uri
import java.io.File
import request.MapperContext
import util.isContentUri

class FileUriMapper : ValueMapper {
	override fun map(input: Any, mapperContext: MapperContext): Any? {
		val uri = input as Uri
		return if (uri.isContentUri().not() &&
				(uri.scheme == null || uri.scheme == "file") &&
				uri.path.orEmpty().startsWith('/') &&
				uri.pathSegments.lastOrNull() != null) {
			if (uri.scheme == "file") {
				uri.path?.let { File(it) }
			} else {
				// With no scheme, the whole Uri string is used as the path, e.g. "/sdcard/a.png".
				File(uri.toString())
			}
		} else {
			null
		}
	}
}
