/*
 * Empty Serializable base class that gives subclasses Java serialization support.
 */
package com.alleno.njch_public.network.model;

import java.io.Serializable;

public class BaseBean implements Serializable {

}
