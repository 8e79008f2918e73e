// Stand-in for Fresco's RoundingParams: circle or corner radius, and a border.
package com.facebook.drawee.generic;

public class RoundingParams {
    private boolean roundAsCircle;
    private float cornersRadius;
    private float borderWidth;
    private int borderColor;

    public static RoundingParams asCircle() {
        RoundingParams params = new RoundingParams();
        params.roundAsCircle = true;
        return params;
    }

    public RoundingParams setCornersRadius(float radius) {
        cornersRadius = radius;
        return this;
    }

    public RoundingParams setBorderWidth(float width) {
        borderWidth = width;
        return this;
    }

    public RoundingParams setBorderColor(int color) {
        borderColor = color;
        return this;
    }

    public boolean getRoundAsCircle() {
        return roundAsCircle;
    }

    public float getCornersRadius() {
        return cornersRadius;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }
}
