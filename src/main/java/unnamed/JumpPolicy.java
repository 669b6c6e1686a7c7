/*
 * A null setting resolves to 1. Any set value, including 0, passes through unchanged.
 */
package unnamed;

final class JumpPolicy {
    /**
     * Mode 0 opens a jump the user did not make; any other mode only reports it. Without a
     * configured mode, nothing opens.
     */
    static int resolveJumpMode(Integer configured) {
        return configured == null ? 1 : configured;
    }
}
