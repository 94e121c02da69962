/*
 * Maps each string key to the hex SHA-256 of its UTF-8 bytes and delegates to an LruDiskStore,
 * wrapping its editors and snapshots. An editor's commit completes the edit and rereads the entry
 * under the store's lock. A snapshot's edit closes the snapshot and opens an editor under the same
 * lock.
 */
package cache.disk

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.Path
import okio.FileSystem

/**
 * A [DiskCache] that stores each entry under the SHA-256 hex of its key.
 */
internal class Sha256DiskCache(
    maxSize: Long,
    directory: Path,
    fileSystem: FileSystem,
    dispatcher: CoroutineDispatcher
) : DiskCache {

    override val fileSystem: FileSystem = fileSystem

    private val store = LruDiskStore(fileSystem, directory, dispatcher, maxSize)

    @Suppress("DEPRECATION")
    override fun get(key: String): DiskCache.FileEditor? {
        // Any key becomes 64 hex characters, so keys with arbitrary characters still give usable
        // file names.
        val normalized = key.encodeUtf8().sha256().hex()
        return store.edit(normalized)?.let(::FileEditor)
    }

    @Suppress("DEPRECATION")
    override fun edit(key: String): DiskCache.CacheSnapshot? {
        val normalized = key.encodeUtf8().sha256().hex()
        return store.get(normalized)?.let(::FileSnapshot)
    }

    // File index 0 holds the metadata, index 1 the data.
    private class FileEditor(
        private val editor: LruDiskStore.LruStoreEditor
    ) : DiskCache.FileEditor {

        override fun abort() = editor.complete(false)

        override fun newSink(): Path = editor.newFile(1)

        override fun newSource(): Path = editor.newFile(0)

        override fun commit(): DiskCache.CacheSnapshot? {
            // Completing and rereading under one lock keeps other calls synchronized on the store
            // from running between them.
            val snapshot = synchronized(editor.store) {
                editor.complete(true)
                editor.store.get(editor.entry.key)
            }
            return snapshot?.let(::FileSnapshot)
        }
    }

    private class FileSnapshot(
        private val snapshot: LruDiskStore.LruStoreSnapshot
    ) : DiskCache.CacheSnapshot {

        override val metadata: Path
            get() {
                // After close, reading a path throws IllegalStateException.
                check(!snapshot.closed) { "snapshot is closed" }
                return snapshot.entry.cleanFiles[0]
            }

        override val data: Path
            get() {
                check(!snapshot.closed) { "snapshot is closed" }
                return snapshot.entry.cleanFiles[1]
            }

        override fun edit(): DiskCache.FileEditor? {
            val editor = synchronized(snapshot.store) {
                // The snapshot is closed before the editor is requested, both under the store's
                // lock.
                snapshot.close()
                snapshot.store.edit(snapshot.entry.key)
            }
            return editor?.let(::FileEditor)
        }

        override fun close() = snapshot.close()
    }
}
