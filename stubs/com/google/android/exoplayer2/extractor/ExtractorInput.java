// Stand-in for ExoPlayer's ExtractorInput: the media bytes an extractor reads.
package com.google.android.exoplayer2.extractor;

/**
 * Empty here; ExoPlayer's interface has the read, skip and peek methods an extractor reads media
 * bytes through.
 */
public interface ExtractorInput {
}
