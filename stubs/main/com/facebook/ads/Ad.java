/*
 * Stand-in for the second ad service's ad (the ad services are not rebuilt here).
 */
package com.facebook.ads;

public interface Ad {
}
