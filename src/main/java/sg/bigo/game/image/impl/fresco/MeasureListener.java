package sg.bigo.game.image.impl.fresco;

/**
 * Run by FrescoImageView once the view has a width, so a network image can be loaded at that size.
 */
public interface MeasureListener {
    void finishMeasure();
}
