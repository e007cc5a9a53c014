// Stand-in for the support library's android.support.v8.renderscript.RenderScript. The host has no RenderScript
// runtime; this context only ties together the stand-in Allocations and intrinsics, which compute on the JVM.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    private boolean destroyed;

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
        destroyed = true;
    }

    void validate() {
        if (destroyed) {
            throw new IllegalStateException("RenderScript context has been destroyed");
        }
    }
}
