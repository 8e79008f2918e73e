package sg.bigo.game.shop;

import sg.bigo.game.wallet.UserAssetsManager;
import sg.bigo.game.wallet.listener.AssetListener;

/** Lives changes while the lives dialog is shown: the count, and whether the lives are full. */
class VitalityWalletListener extends AssetListener {
    private final VitalityDialogFragment dialog;

    VitalityWalletListener(VitalityDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onVitalityChanged(long vitality) {
        if (!dialog.isAdded()) {
            return;
        }
        dialog.setVitality(vitality);
        dialog.vitalityMaxUIChange(UserAssetsManager.getInstance().hasEnoughVitality());
    }
}
