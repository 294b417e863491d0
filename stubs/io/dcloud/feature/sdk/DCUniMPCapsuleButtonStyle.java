// Stand-in for DCloud uni-app's DCUniMPCapsuleButtonStyle: colours of the mini-program capsule button.
package io.dcloud.feature.sdk;

public class DCUniMPCapsuleButtonStyle {
    String backgroundColor;
    String highlightColor;
    String borderColor;
    String textColor;

    public void setBackgroundColor(String color) {
        backgroundColor = color;
    }

    public void setHighlightColor(String color) {
        highlightColor = color;
    }

    public void setBorderColor(String color) {
        borderColor = color;
    }

    public void setTextColor(String color) {
        textColor = color;
    }
}
