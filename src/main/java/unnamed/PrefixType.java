/*
 * Each constant carries a lowercase label, separate from its uppercase name().
 */
package unnamed;

/**
 * The output prefix types of a key: RAW adds no prefix, PREFIXED puts one before the output.
 */
public enum PrefixType {
    RAW("raw"),
    PREFIXED("prefixed");

    public final String label;

    PrefixType(String label) {
        this.label = label;
    }
}
