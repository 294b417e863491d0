/*
 * Item type of the batch device-token response, reusing SessionResult.UserBean unchanged.
 */
package com.cyvofen.xkvideolibrary.network.model;

import com.alleno.txutils.network.model.SessionResult;

public class CommonVideoDeviceTokenBean extends SessionResult.UserBean {

}
