package unnamed;

/**
 * Kept with a listen to hear how it ends.
 */
interface ListenCallback {
}
