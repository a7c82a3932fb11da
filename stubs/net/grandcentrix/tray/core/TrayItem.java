// Stand-in for Tray (not served by Maven Central): one stored entry.
package net.grandcentrix.tray.core;

/**
 * One key and its value, as stored (text).
 */
public class TrayItem {

    private final String key;
    private final String value;

    public TrayItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String key() {
        return key;
    }

    public String value() {
        return value;
    }
}
