/*
 * Single-method callback invoked when a reward is clicked.
 */
package sg.bigo.game.game.callback;

public interface RewardClickListener {
    void onRewardClick();
}
