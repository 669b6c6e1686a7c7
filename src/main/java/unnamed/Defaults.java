package unnamed;

enum Defaults {
    EMPTY
}
