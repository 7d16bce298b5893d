/*
 * Stand-in for the native game engine's side of Ludo (the engine is not rebuilt here): the engine
 * receives Ludo's done* calls, and this shadow keeps each of them, in order, with its arguments.
 */
package com.evvolia.ludo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Implements(Ludo.class)
public class ShadowLudo extends ShadowActivity {

    /** Every call that the engine received, as "name(arguments)". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void received(String name, Object... args) {
        String text = Arrays.deepToString(args);
        calls.add(name + "(" + text.substring(1, text.length() - 1) + ")");
    }

    @Implementation
    protected static void doneInappList(String strItemList) {
        received("doneInappList", strItemList);
    }

    @Implementation
    protected static void doneLanguageCode(int langcode) {
        received("doneLanguageCode", langcode);
    }

    @Implementation
    protected static void doneIsConnect(boolean isConnected) {
        received("doneIsConnect", isConnected);
    }

    @Implementation
    protected static void doneAppPause(boolean pauseFlag) {
        received("doneAppPause", pauseFlag);
    }

    @Implementation
    protected static void doneGooPlayMessage(byte[] cbyMsg) {
        received("doneGooPlayMessage", (Object) cbyMsg);
    }

    @Implementation
    protected static void doneGooglePlayNation(String strNation) {
        received("doneGooglePlayNation", strNation);
    }

    @Implementation
    protected static void doneVerCode(int ver_code, String ver_name) {
        received("doneVerCode", ver_code, ver_name);
    }

    @Implementation
    protected static void doneGooglePlayerId(String strPlayerId) {
        received("doneGooglePlayerId", strPlayerId);
    }

    @Implementation
    protected static void doneIntMessage(byte cbyMsg, int arg1, int arg2, int arg3) {
        received("doneIntMessage", cbyMsg, arg1, arg2, arg3);
    }
}
