/*
 * Adds no members to SessionResult.UserBean, only naming it for this package's API results.
 */
package com.alleno.njch_public.module.personal.model;

import com.alleno.txutils.network.model.SessionResult;

public class User extends SessionResult.UserBean {
}
