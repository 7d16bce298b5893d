/*
 * Stand-in for the native game engine's side of CrossManager (the engine is not rebuilt here): it
 * keeps each NativeCrossSet call, with its arguments, among the engine's calls in ShadowLudo.
 */
package com.evvolia.utils;

import com.evvolia.ludo.ShadowLudo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CrossManager.class)
public class ShadowCrossManager {

    @Implementation
    protected static int NativeCrossSet(String osName, String imgExtName, String sizeName, int type, String appId, String url, int orient) {
        ShadowLudo.received("NativeCrossSet", osName, imgExtName, sizeName, type, appId, url, orient);
        return 0;
    }
}
