/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.alleno.njch_public.module.mdt.model;

public class SetRightMenuParam {
}
