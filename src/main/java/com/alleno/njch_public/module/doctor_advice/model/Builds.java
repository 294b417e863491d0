/*
 * Declares an empty public model class with no fields or methods.
 */
package com.alleno.njch_public.module.doctor_advice.model;

public class Builds {
}
