/*
 * Callback that receives each volume value sent on update.
 */
package unnamed;

interface VolumeListener {
    void onVolumeChanged(float volume);
}
