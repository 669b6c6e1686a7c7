/*
 * AD_STORAGE has ordinal 0 and ANALYTICS_STORAGE has ordinal 1.
 */
package unnamed;

/**
 * The kinds of consent whose sources are tracked; toString of a consent-source map writes them in
 * this order.
 */
enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE
}
