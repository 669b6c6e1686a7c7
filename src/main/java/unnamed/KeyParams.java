/*
 * Subclasses answer hasOutputPrefix; the base class holds no state.
 */
package unnamed;

/**
 * Base of a key's description: whether the key's output carries a prefix.
 */
public abstract class KeyParams {
    public abstract boolean hasOutputPrefix();
}
