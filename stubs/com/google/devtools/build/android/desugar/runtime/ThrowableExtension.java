// Stands in for the desugar runtime's ThrowableExtension (com.google.devtools.build.android.desugar.runtime),
// which D8/desugar injects into an APK; only printStackTrace(Throwable) is called.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
