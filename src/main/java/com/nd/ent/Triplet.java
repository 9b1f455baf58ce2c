/*
 * Holder of three public final values, with null-aware equality and a hash that agrees with it.
 */
package com.nd.ent;

/**
 * Three values held together, equal when all three are.
 */
public class Triplet<A, B, C> {

    public final A first;
    public final B second;
    public final C third;

    public Triplet(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Triplet)) {
            return false;
        }
        Triplet<?, ?, ?> other = (Triplet<?, ?, ?>) o;
        // Type arguments are erased, so only the values are compared; (1, null, "a") equals
        // another (1, null, "a").
        return same(first, other.first) && same(second, other.second) && same(third, other.third);
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Hash is 31*(31*h1+h2)+h3, with null counted as 0; equal triplets get equal hashes, and
        // (null, null, null) hashes to 0.
        int hash = first == null ? 0 : first.hashCode();
        hash = 31 * hash + (second == null ? 0 : second.hashCode());
        return 31 * hash + (third == null ? 0 : third.hashCode());
    }
}
