/*
 * Keeps one volume, starting at 1, and sends it to its listener on each update, or 0 when muted.
 */
package unnamed;

/**
 * The current volume, handed to its output on each update; muted hands on silence instead.
 */
final class VolumeState {
    float volume = 1f;
    private final VolumeListener output;

    VolumeState(VolumeListener output) {
        this.output = output;
    }

    void update(boolean muted) {
        // For example, with volume 0.5, update(true) sends 0 and update(false) sends 0.5.
        output.onVolumeChanged(muted ? 0f : volume);
    }
}
