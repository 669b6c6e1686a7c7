// Stand-in for ExoPlayer's ParserException: media data that cannot be parsed.
package com.google.android.exoplayer2;

import java.io.IOException;

public class ParserException extends IOException {
}
