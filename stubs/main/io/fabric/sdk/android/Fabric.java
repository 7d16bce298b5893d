/*
 * Stand-in for the crash reporting service's start, which is not rebuilt here: it starts nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
