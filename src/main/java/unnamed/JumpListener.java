/*
 * A single-method callback that receives the url of a jump.
 */
package unnamed;

interface JumpListener {
    void onJump(String url);
}
