/*
 * An empty class with no fields or methods; its instances carry no state.
 */
package com.alleno.txutils.model;

public class Marker {
}
