/*
 * Carries a single username string, with a setter that returns this for chaining.
 */
package com.alleno.njch_public.module.mdt.model;

public class HybridDoctorInfo {

    String username;

    public String getUsername() {
        return username;
    }

    public HybridDoctorInfo setUsername(String username) {
        this.username = username;
        return this;
    }
}
