/*
 * Stand-in for the ad service's request (the ad services are not rebuilt here): it asks for any ad.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
