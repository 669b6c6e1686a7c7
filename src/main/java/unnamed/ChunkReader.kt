/*
 * Interfaces only. ChunkInput.read takes an offset, so one buffer can be filled across several
 * calls.
 */
package unnamed

/**
 * Reads a chunk from an input into a buffer.
 */
interface ChunkReader {
    fun readInto(input: ChunkInput, length: Int)
}

/**
 * An input read in chunks: read fills exactly length bytes from offset on.
 */
interface ChunkInput {
    fun read(buffer: ByteArray, offset: Int, length: Int)

    fun close()
}
