/*
 * Declares an empty interface with no methods or endpoints.
 */
package com.alleno.njch_public.network.api;

public interface BaseApi {
}
