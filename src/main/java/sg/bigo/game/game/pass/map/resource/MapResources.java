/*
 * Lazily built singleton that maps single digits and map levels to drawable resource ids. The
 * constructor fills both tables once, and the static getters only read them.
 */
package sg.bigo.game.game.pass.map.resource;

import android.util.SparseIntArray;

import sg.bigo.game.R;

/**
 * 游戏地图资源
 */
public class MapResources {

    /**
     * Digits 0 to 9 to their number drawables.
     */
    private SparseIntArray numberDrawables;
    /**
     * Map levels 1 to 20 to their map drawables.
     */
    private SparseIntArray mapDrawables;

    private MapResources() {
        numberDrawables = new SparseIntArray();
        mapDrawables = new SparseIntArray();
        initNumberDrawables();
        initMapDrawables();
    }

    public static MapResources getInstance() {
        return MapResources.InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initialises this holder only on first access and only once, so the instance is
     * created on the first getInstance call and is never created twice.
     */
    private static class InstanceHolder {
        private static final MapResources INSTANCE = new MapResources();
    }

    /**
     * Only 0 to 9 are mapped; any other value, e.g. 12, yields the zero drawable.
     */
    public static int getNumberDrawable(int number) {
        return getInstance().numberDrawables.get(number, R.drawable.number_0);
    }

    /**
     * Levels 1 to 20 are mapped; any other level returns 0, which is not a valid resource id, so
     * callers need to check for it.
     */
    public static  int getMapDrawable(int mapLevel) {
        return getInstance().mapDrawables.get(mapLevel, 0);
    }

    private void initNumberDrawables() {
        numberDrawables.put(0, R.drawable.number_0);
        numberDrawables.put(1, R.drawable.number_1);
        numberDrawables.put(2, R.drawable.number_2);
        numberDrawables.put(3, R.drawable.number_3);
        numberDrawables.put(4, R.drawable.number_4);
        numberDrawables.put(5, R.drawable.number_5);
        numberDrawables.put(6, R.drawable.number_6);
        numberDrawables.put(7, R.drawable.number_7);
        numberDrawables.put(8, R.drawable.number_8);
        numberDrawables.put(9, R.drawable.number_9);
    }

    private void initMapDrawables() {
        mapDrawables.put(1, R.drawable.map_1);
        mapDrawables.put(2, R.drawable.map_2);
        mapDrawables.put(3, R.drawable.map_3);
        mapDrawables.put(4, R.drawable.map_4);
        mapDrawables.put(5, R.drawable.map_5);
        mapDrawables.put(6, R.drawable.map_6);
        mapDrawables.put(7, R.drawable.map_7);
        mapDrawables.put(8, R.drawable.map_8);
        mapDrawables.put(9, R.drawable.map_9);
        mapDrawables.put(10, R.drawable.map_10);
        mapDrawables.put(11, R.drawable.map_11);
        mapDrawables.put(12, R.drawable.map_12);
        mapDrawables.put(13, R.drawable.map_13);
        mapDrawables.put(14, R.drawable.map_14);
        mapDrawables.put(15, R.drawable.map_15);
        mapDrawables.put(16, R.drawable.map_16);
        mapDrawables.put(17, R.drawable.map_17);
        mapDrawables.put(18, R.drawable.map_18);
        mapDrawables.put(19, R.drawable.map_19);
        mapDrawables.put(20, R.drawable.map_20);
    }

}
