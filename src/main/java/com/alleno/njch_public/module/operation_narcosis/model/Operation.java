/*
 * An empty model type for operation rows, with no fields or methods.
 */
package com.alleno.njch_public.module.operation_narcosis.model;

public class Operation {
}
