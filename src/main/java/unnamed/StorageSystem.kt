package unnamed

import okio.FileHandle
import okio.FileMetadata
import okio.FileSystem
import okio.Path
import okio.Sink
import okio.Source

/**
 * A file system in okio's types, as the disk cache uses it. [SYSTEM] is the device's own;
 * ForwardingStore passes calls on to another one. Failures throw IOException.
 */
abstract class StorageSystem {

    /** A sink appending to the file, which is created when missing. */
    abstract fun appendSink(path: Path): Sink

    abstract fun readSource(file: Path): Source

    /** The file's metadata, or null when there is no such file. */
    abstract fun metadata(path: Path): FileMetadata?

    abstract fun listChildren(dir: Path): List<Path>

    /** Moves source to target at once, replacing target. */
    abstract fun move(source: Path, target: Path)

    abstract fun createDirectory(dir: Path)

    /** Deletes the file or empty directory; a missing one is no error. */
    abstract fun delete(path: Path)

    /** A sink writing the file from its start, created when missing. */
    abstract fun writeSink(file: Path): Sink

    abstract fun openRead(file: Path): FileHandle

    abstract fun openReadWrite(file: Path): FileHandle

    fun exists(path: Path): Boolean = metadata(path) != null

    /** Creates the directory and any missing parents. */
    fun createDirectories(dir: Path) {
        if (metadata(dir)?.isDirectory == true) return
        dir.parent?.let { createDirectories(it) }
        if (!exists(dir)) createDirectory(dir)
    }

    companion object {
        @JvmField
        val SYSTEM: StorageSystem = object : StorageSystem() {
            private val fs = FileSystem.SYSTEM
            override fun appendSink(path: Path) = fs.appendingSink(path)
            override fun readSource(file: Path) = fs.source(file)
            override fun metadata(path: Path) = fs.metadataOrNull(path)
            override fun listChildren(dir: Path) = fs.list(dir)
            override fun move(source: Path, target: Path) = fs.atomicMove(source, target)
            override fun createDirectory(dir: Path) = fs.createDirectory(dir)
            override fun delete(path: Path) = fs.delete(path)
            override fun writeSink(file: Path) = fs.sink(file)
            override fun openRead(file: Path) = fs.openReadOnly(file)
            override fun openReadWrite(file: Path) = fs.openReadWrite(file)
            override fun toString() = "SYSTEM"
        }
    }
}
