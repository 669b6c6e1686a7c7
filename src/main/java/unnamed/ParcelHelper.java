package unnamed;

final class ParcelHelper {
    static int marker;
}
