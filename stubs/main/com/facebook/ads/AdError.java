/*
 * Stand-in for the second ad service's load error (the ad services are not rebuilt here).
 */
package com.facebook.ads;

public class AdError {
}
