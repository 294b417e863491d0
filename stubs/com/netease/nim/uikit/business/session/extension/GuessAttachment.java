// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): a rock-paper-scissors move (data key "value": 1 rock, 2 scissors, 3 paper).
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

public class GuessAttachment extends CustomAttachment {
    public enum Guess {
        Shi_Tou(1, "石头"),
        Jian_Dao(2, "剪刀"),
        Bu(3, "布");

        private final int value;
        private final String desc;

        Guess(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        static Guess of(int value) {
            for (Guess guess : values()) {
                if (guess.value == value) {
                    return guess;
                }
            }
            return Shi_Tou;
        }
    }

    private Guess value;

    public GuessAttachment() {
        super(CustomAttachmentType.Guess);
    }

    @Override
    protected void parseData(JSONObject data) {
        value = Guess.of(data.getIntValue("value"));
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("value", value == null ? null : value.getValue());
        return data;
    }

    public Guess getValue() {
        return value;
    }
}
