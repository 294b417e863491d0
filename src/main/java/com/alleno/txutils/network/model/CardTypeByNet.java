package com.alleno.txutils.network.model;

/**
 * 服务端配置的证件类型
 */
public class CardTypeByNet {
}
