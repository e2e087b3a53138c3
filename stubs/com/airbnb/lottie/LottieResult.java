// Stand-in for Lottie's load result: iIlILi1() is the loaded value, or null when loading failed.
package com.airbnb.lottie;

public final class LottieResult<V> {
    private final V value;

    LottieResult(V value) {
        this.value = value;
    }

    public V iIlILi1() {
        return value;
    }
}
