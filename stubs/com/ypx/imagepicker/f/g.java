// Stands in for the YPX image picker's size helper (shrunk com.ypx.imagepicker.f.g): dp to pixels.
package com.ypx.imagepicker.f;

import android.content.Context;
import android.util.TypedValue;

public final class g {
    private g() {
    }

    public static int a(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
