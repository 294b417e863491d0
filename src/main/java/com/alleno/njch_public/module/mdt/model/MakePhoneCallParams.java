/*
 * Holds one public phone string, read and written directly without accessors.
 */
package com.alleno.njch_public.module.mdt.model;

/**
 * @Description: (makePhoneCall)
 */

public class MakePhoneCallParams {

    public String phone;

}
