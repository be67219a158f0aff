/*
 * Used as a composite key; equals compares both parts with null-aware equality, and hashCode
 * combines the two hashes.
 */
package cz.sollalor.components;

/**
 * Two values as one key: equal when both values are equal.
 */
public class Dual<A, B> {
    private final A first;
    private final B second;

    public Dual(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Dual)) {
            return false;
        }
        Dual<?, ?> other = (Dual<?, ?>) o;
        // A null part equals only a null part; the instanceof test accepts any Dual whatever its
        // type parameters.
        return (first == null ? other.first == null : first.equals(other.first))
                && (second == null ? other.second == null : second.equals(other.second));
    }

    @Override
    public int hashCode() {
        // With part hashes 1 and 2 the result is 31*1+2 = 33; Dual(null, null) hashes to 0.
        return 31 * (first == null ? 0 : first.hashCode()) + (second == null ? 0 : second.hashCode());
    }
}
