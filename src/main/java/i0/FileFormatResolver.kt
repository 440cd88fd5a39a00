/*
 * Maps a file extension to a MIME type. find ignores case and gives null for an unknown extension,
 * so "Jpg" gives JPG and "txt" gives null.
 */
package i0

enum class FileFormatResolver(val mimeType: String) {
    PDF("application/pdf"), JPG("image/jpeg"), JPEG("image/jpeg"), PNG("image/png");

    companion object {
        fun find(extension: String) = entries.firstOrNull { it.name.equals(extension, ignoreCase = true) }
    }
}
