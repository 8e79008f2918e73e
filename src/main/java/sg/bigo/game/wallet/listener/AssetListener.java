package sg.bigo.game.wallet.listener;

/**
 * Balance changes as the shop and profile screens see them: game coins (asset type 5), diamonds
 * (asset type 2) and lives. WalletManager delivers them.
 */
public abstract class AssetListener {

    public void onGameCoinChanged(long gameCoin) {
    }

    public void onDiamondChanged(long diamond) {
    }

    public void onVitalityChanged(long vitality) {
    }
}
