/*
 * Declares only the callback type; this class itself receives and dispatches nothing.
 */
package com.evvolia.utils;

/**
 * Tells a listener that the store's purchases changed.
 */
public class IabBroadcastReceiver {
    public interface IabBroadcastListener {
        void receivedBroadcast();
    }
}
