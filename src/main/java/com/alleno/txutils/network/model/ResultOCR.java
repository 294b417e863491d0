/*
 * Read-only recognition result: the card type and number, both plain strings.
 */
package com.alleno.txutils.network.model;

/**
 * 证件识别结果
 */
public class ResultOCR {
    private String card_type;
    private String card_no;

    public String getCard_type() {
        return card_type;
    }

    public String getCard_no() {
        return card_no;
    }
}
