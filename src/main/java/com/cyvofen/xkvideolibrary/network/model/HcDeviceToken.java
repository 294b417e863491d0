package com.cyvofen.xkvideolibrary.network.model;

/**
 * One member's latest device token in a conversation (custom/reminder/getNewDeviceToken).
 */
public class HcDeviceToken {

    private String username;
    private String device_token;
}
