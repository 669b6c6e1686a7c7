/*
 * position is a long, so a source can exceed the int range, but each range fed is int-sized.
 */
package unnamed;

import java.security.MessageDigest;

/**
 * Bytes that can be fed, a range at a time, into message digests.
 */
interface DigestDataSource {
    long size();

    void feedIntoDigests(MessageDigest[] digests, long position, int size);
}
