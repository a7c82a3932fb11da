// Stand-in for Tray (not served by Maven Central): the storage kinds.
package net.grandcentrix.tray.core;

/**
 * Where a module's data lives. The stand-in keeps every module in the app's own preferences, so
 * only the kinds are here.
 */
public abstract class TrayStorage {

    public enum Type {
        UNDEFINED, USER, DEVICE
    }
}
