/*
 * Holds a single CheckVisionModel in version, which is null until setVersion is called.
 */
package com.lorvivio.model;

public class CheckVisionData {

    private CheckVisionModel version;

    public CheckVisionModel getVersion() {
        return version;
    }

    public void setVersion(CheckVisionModel version) {
        this.version = version;
    }
}
