// Stand-in for RongCloud IMKit's AndroidEmoji: emoji stay the font's own characters (no emoji images here).
package io.rong.imkit.emoticon;

public class AndroidEmoji {
    public static CharSequence ensure(String input) {
        return input;
    }
}
