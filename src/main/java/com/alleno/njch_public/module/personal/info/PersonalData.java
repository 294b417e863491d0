/*
 * Plain holder with a single public, mutable avatar URL field and no behaviour.
 */
package com.alleno.njch_public.module.personal.info;

public class PersonalData {

    public String avatarUrl;
}
