package com.garlenor.infosoft.pixeleffect.AdsManager;

import h.u.g_2;
import h.u.j_2;
import h.u.n_2;
import h.u.s;

/**
 * Dispatches lifecycle events to the AppOpenManager observer.
 */
public class AppOpenManager_LifecycleAdapter implements g_2 {
    public final AppOpenManager manager;

    @SuppressWarnings({"unused", "UnusedParameters"})
    public AppOpenManager_LifecycleAdapter(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(n_2 owner,
                                      j_2.b event, 
                                      boolean onAny, s logger) {
        boolean hasLogger = logger != null;
        // Calls flagged onAny are ignored; only ON_START reaches the manager.
        if (onAny) {
            return;
        }
        if (event == j_2.b.ON_START) {
            // Without a logger onStart always runs; with one, only when logger.a accepts the
            // "onStart" call.
            if (!hasLogger || logger.a("onStart", 1)) {
                manager.onStart();
            }
            return;
        }
    }
}
