/*
 * A mutable on/off flag that starts disabled and changes only through setEnabled.
 */
package com.alleno.txutils.model;

public class Toggle {
    private boolean enabled = false;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
