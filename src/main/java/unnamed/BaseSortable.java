package unnamed;

// Empty base class
public abstract class BaseSortable implements java.lang.Comparable {
}
