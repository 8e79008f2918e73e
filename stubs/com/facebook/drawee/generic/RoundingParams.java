// Stand-in for Fresco's RoundingParams: circle or corner radius (a border is taken and not drawn).
package com.facebook.drawee.generic;

public class RoundingParams {
    private boolean roundAsCircle;
    private float cornersRadius;

    public static RoundingParams asCircle() {
        RoundingParams params = new RoundingParams();
        params.roundAsCircle = true;
        return params;
    }

    public RoundingParams setCornersRadius(float radius) {
        cornersRadius = radius;
        return this;
    }

    /**
     * Fresco rejects a negative width; this stub accepts and drops any value.
     */
    public RoundingParams setBorderWidth(float width) {
        return this;
    }

    public RoundingParams setBorderColor(int color) {
        return this;
    }

    public boolean getRoundAsCircle() {
        return roundAsCircle;
    }

    public float getCornersRadius() {
        return cornersRadius;
    }
}
