// Stand-in for the Fabric SDK (crash reporting service; not served by a registry): keeps the
// kits it was started with, sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static List<Kit> kits;

    /**
     * Unlike Fabric.with, this starts no kit and returns no Fabric instance.
     */
    public static void with(Context context, Kit... kits) {
        Fabric.kits = Arrays.asList(kits);
    }

    public static boolean isInitialized() {
        return kits != null;
    }
}
