package sg.bigo.game.wallet.callback;

import sg.bigo.game.wallet.bean.DailyReward;

/**
 * 处理钱包相关的回调（金币，砖石，秀豆的数量变化以及每日奖励接口）
 */
public abstract class WalletCallback {

    /**
     * 金币数量变化回调
     *
     * @param gold 当前的金币数量
     */
    public void onGoldChanged(long gold) {

    }

    /**
     * 砖石数量变化回调
     *
     * @param diamonds 当前的砖石数量
     */
    public void onDiamondChanged(long diamonds) {

    }

    /**
     * 秀豆数量变化回调
     *
     * @param coins 当前的秀豆数量
     */
    public void onCoinsChanged(long coins) {

    }

    /**
     * 每日奖励回调
     */
    public void onDailyRewardClaimed(DailyReward rewardInfo) {

    }
}
