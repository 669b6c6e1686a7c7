package unnamed;

/**
 * The object a type-17 PayloadWrapper holds.
 */
interface DelegateSource {
}
