/*
 * PermissionHelper reports the outcome of a permission check through onGranted or onDenied.
 */
package com.alleno.njch_public.permissions;

public abstract class PermissionCallback {
    public abstract void onGranted();

    public abstract void onDenied();
}
