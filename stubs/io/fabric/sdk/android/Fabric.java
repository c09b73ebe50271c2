// Stand-in for the Fabric SDK entry point: with() keeps the kits it was given in memory and sends
// nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {

    static final List<Object> kits = new ArrayList<>();

    public static synchronized void with(Context context, Object... kits) {
        Fabric.kits.addAll(Arrays.asList(kits));
    }
}
