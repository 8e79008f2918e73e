/*
 * Contract for tracking, by level id, which level guides have already been shown.
 */
package sg.bigo.game.game.levelguide;

interface ShownRecordStore {
    boolean isShown(int levelId);

    void markShown(int levelId);
}
