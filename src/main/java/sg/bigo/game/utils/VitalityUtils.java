package sg.bigo.game.utils;

/**
 * Balance shown by a VitalityItemView of each vitality_type: 2 game coins, 4 lives, 5 diamonds.
 */
public class VitalityUtils {

    public static long getTypeTwoVitality() {
        return AssetUtils.getGameCoin();
    }

    public static long getTypeFourVitality() {
        return AssetUtils.getVitality();
    }

    public static long getTypeFiveVitality() {
        return AssetUtils.getDiamond();
    }
}
