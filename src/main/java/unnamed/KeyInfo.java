/*
 * Immutable pair of a key type URL and an output prefix type. A prefix counts as present for any
 * prefix type other than RAW, and toString shows both fields.
 */
package unnamed;

public final class KeyInfo extends KeyParams {
    public final String typeUrl;
    public final PrefixType outputPrefixType;

    public KeyInfo(String typeUrl, PrefixType outputPrefixType) {
        this.typeUrl = typeUrl;
        this.outputPrefixType = outputPrefixType;
    }

    @Override
    public final boolean hasOutputPrefix() {
        return this.outputPrefixType != PrefixType.RAW;
    }

    @Override
    public final String toString() {
        return CommonUtils.concat("(typeUrl=", this.typeUrl, ", outputPrefixType=", this.outputPrefixType.label, ")");
    }
}
