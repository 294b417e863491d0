/*
 * Declares an empty class with no fields or methods.
 */
package com.alleno.txutils.network.model;

public class SendMessageBean {
}
