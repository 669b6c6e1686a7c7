/*
 * Holds the VolumeState it was built with and does nothing else.
 */
package unnamed;

final class VolumeController {
    final VolumeState state;

    VolumeController(VolumeState state) {
        this.state = state;
    }
}
