package sg.bigo.game.utils;

/**
 * The current user's balances as last stored by the wallet: game coins (asset type 5), diamonds
 * (asset type 2) and lives.
 */
public class AssetUtils {

    public static long getGameCoin() {
        return UserUtil.getUserId();
    }

    public static long getCoin() {
        return getGameCoin();
    }

    public static long getCoins() {
        return getGameCoin();
    }

    public static long getBalance() {
        return getGameCoin();
    }

    public static long getDiamond() {
        return UserUtil.getLocalId();
    }

    public static long getDiamonds() {
        return getDiamond();
    }

    public static int getVitality() {
        return UserUtil.getVitality();
    }

    public static int getMyUid() {
        return UserUtil.getCurrentUid();
    }
}
