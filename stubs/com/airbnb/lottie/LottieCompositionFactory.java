// Stand-in for Lottie's LottieCompositionFactory: ILIiliIi1 loads a composition from an asset, synchronously.
package com.airbnb.lottie;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class LottieCompositionFactory {
    private LottieCompositionFactory() {
    }

    public static LottieResult<LottieComposition> ILIiliIi1(Context context, String assetName) {
        if (TextUtils.isEmpty(assetName)) {
            return new LottieResult<>(null);
        }
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new LottieResult<>(new LottieComposition(assetName, out.toString(StandardCharsets.UTF_8.name())));
        } catch (IOException e) {
            return new LottieResult<>(null);
        }
    }
}
