package sg.bigo.game.assets.vitality

import sg.bigo.game.wallet.callback.WalletCallback

internal class WalletTimeListener(private val viewModel: VitalityViewModel): WalletCallback() {
    override fun onCoinsChanged(coins: Long) {
        // Zero or negative counts both start free time.
        if (coins < 1) {
            // Out of vitality: switch to free-time status for 3600 seconds
            viewModel.updateStatus(1, 3600)
        } else {
            viewModel.publishVitality(coins)
        }
    }
}
