/*
 * NoopLogStore accepts closeLogFile calls and does nothing, whatever kind it was built with.
 * FileLogQueue only holds its File.
 */
package unnamed

import java.io.File

/**
 * A session's log.
 */
interface LogStore {
    fun closeLogFile()
}

/**
 * A log that keeps nothing, so it has no file to close.
 */
class NoopLogStore(kind: Int) : LogStore {
    override fun closeLogFile() {
    }
}

/**
 * A session's log lines, queued in its log file.
 */
class FileLogQueue(val file: File)
