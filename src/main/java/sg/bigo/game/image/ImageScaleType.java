package sg.bigo.game.image;

/**
 * The imageScaleType attribute of CommonImageView; each value matches the enum in attrs.xml.
 */
public enum ImageScaleType {
    center(0), centerCrop(1), centerInside(2), fitCenter(3), fitEnd(4), fitStart(5), fitXY(6);

    private final int value;

    ImageScaleType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
