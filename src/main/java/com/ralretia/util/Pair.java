/*
 * Immutable pair of two values, equal to another Pair only of the exact same class with equal or
 * both-null members.
 */
package com.ralretia.util;

public class Pair<T1, T2> {
    public final T1 first;
    public final T2 second;

    public Pair(T1 first, T2 second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;

        Pair<T1, T2> pair = (Pair<T1, T2>) o;

        if (first != pair.first && (first == null || !first.equals(pair.first))) return false;
        if (second != pair.second && (second == null || !second.equals(pair.second))) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = first != null ? first.hashCode() : 0;
        // Nulls hash as 0, so a pair of two nulls hashes to 71 * (0 + 213) + 0 = 15123.
        result = 71 * (result + 213) + (second != null ? second.hashCode() : 0);
        return result;
    }
}
