/*
 * Holds a threshold; matches is true only for counts strictly above it, e.g. moreThan(2) matches
 * 3, not 2.
 */
package com.ralbetec.jalnoren.pc.core.once;

/**
 * 次数条件：标记的次数是否满足
 */
public class Amount {

    private final int moreThan;

    private Amount(int moreThan) {
        this.moreThan = moreThan;
    }

    /** 次数多于 count */
    public static Amount moreThan(int count) {
        return new Amount(count);
    }

    boolean matches(int count) {
        return count > moreThan;
    }
}
