// Stand-in for Lottie's LottieComposition: holds what was loaded (the asset's name and its text).
package com.airbnb.lottie;

public final class LottieComposition {
    final String name;
    final String json;

    LottieComposition(String name, String json) {
        this.name = name;
        this.json = json;
    }
}
