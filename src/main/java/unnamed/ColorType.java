package unnamed;

enum ColorType {
    WIDE
}
