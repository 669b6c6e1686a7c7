/*
 * Each code equals the constant's ordinal as a digit, from '0' for UNSET to '4' for TCF.
 */
package unnamed;

/**
 * Where a consent setting came from, with the one-character code written for it.
 */
enum ConsentSource {
    UNSET('0'),
    API('1'),
    MANIFEST('2'),
    INITIALIZATION('3'),
    TCF('4');

    final char code;

    ConsentSource(char code) {
        this.code = code;
    }
}
