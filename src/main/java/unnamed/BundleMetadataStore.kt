/*
 * getBundleMetadata and getEntry return nullable results, so callers must handle a missing name or
 * key. NamedEntry holds an immutable name.
 */
package unnamed

import com.google.firebase.firestore.bundle.BundleMetadata

/**
 * Keeps bundle metadata and named entries, each by name.
 */
interface BundleMetadataStore {
    fun getBundleMetadata(bundleName: String): BundleMetadata?

    fun putBundleMetadata(metadata: BundleMetadata)

    fun putEntry(entry: NamedEntry)

    fun getEntry(key: String): NamedEntry?
}

/**
 * An entry known by its name.
 */
class NamedEntry(val name: String)
