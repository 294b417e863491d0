/*
 * Read-only; the regex is only a stored string here, and nothing in this class compiles or applies
 * it.
 */
package com.alleno.txutils.network.model;

/**
 * 服务端配置的证件类型：名称、编码、号码格式（正则）和附加说明
 */
public class CardTypeByNet {
    private String name;
    private String code;
    private String regex;
    private String extra;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getRegex() {
        return regex;
    }

    public String getExtra() {
        return extra;
    }
}
