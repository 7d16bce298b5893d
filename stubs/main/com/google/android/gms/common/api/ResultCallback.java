/*
 * Stand-in for the games service's result callback (the service is not rebuilt here).
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
