package sg.bigo.game.chest;

import android.support.v4.app.FragmentManager;

import bolts.Task;
import sg.bigo.game.chest.protocol.ChestProtoHelper;
import sg.bigo.game.dynamicfeature.chest.ChestFeature;

/**
 * The chest feature, built in: the chest dialog and the server's chest timer.
 */
public class ChestFeatureImpl implements ChestFeature {

    private static final String TAG = "chest_dialog";

    @Override
    public void showDialog(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        new ChestDialog().show(fragmentManager, TAG);
    }

    @Override
    public void openChest(FragmentManager fragmentManager) {
        showDialog(fragmentManager);
    }

    /** 1 while the chest can be opened for free, else 0. */
    @Override
    public Task<Integer> getCount() {
        return requestNextOpenTime().continueWith(task ->
                task.getResult() != null && task.getResult() <= 0 ? 1 : 0);
    }

    /** Seconds until the free open. */
    @Override
    public Task<Integer> requestNextOpenTime() {
        return ChestProtoHelper.requestNextOpenTime().onSuccess(task -> task.getResult().nextOpenTime);
    }
}
