/*
 * Model for the chest feature. It sends the treasure-box and next-open-time requests through
 * ChestProtoHelper and hands each reply to the presenter on the UI thread. Each continuation reads
 * the task result, returns early when no presenter is attached, and otherwise forwards resCode,
 * nextOpenTime and info. The network and link-state listener callbacks do nothing.
 */
package sg.bigo.game.chest.model;

import android.arch.lifecycle.Lifecycle;

import bolts.Task;

import sg.bigo.core.mvp.mode.BaseMode;
import sg.bigo.game.chest.presenter.ChestPresenter;
import sg.bigo.game.chest.protocol.ChestProtoHelper;
import sg.bigo.game.chest.protocol.NextOpenTimeRes;
import sg.bigo.game.chest.protocol.TreasureBoxRes;
import sg.bigo.log.Logger;
import sg.bigo.svcapi.linkd.LinkdConnListener;
import sg.bigo.svcapi.network.NetworkStateListener;

public class ChestModeImp extends BaseMode<ChestPresenter> implements ChestModel, LinkdConnListener, NetworkStateListener {

    public ChestModeImp(Lifecycle lifecycle, ChestPresenter presenter) {
        super(lifecycle, presenter);
    }

    @Override
    public void getTreasureBox(byte tbType) {
        // Task.UI_THREAD_EXECUTOR runs the continuation on the main thread, so the presenter and
        // view callbacks it reaches may touch views.
        ChestProtoHelper.requestTreasureBox(tbType).continueWith(task -> onTreasureBoxResult(task), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * A failed request leaves the task faulted, and getResult then returns null, so failure
     * arrives here as a null res rather than an exception.
     */
    private Void onTreasureBoxResult(Task<TreasureBoxRes> task) throws Exception {
        TreasureBoxRes res = task.getResult();
        if (presenter == null) {
            return null;
        }
        if (res == null) {
            // The presenter still gets a call on failure, with resCode -1, nextOpenTime 0 and a
            // null map, so the view can react to the error.
            presenter.onTreasureBoxLoaded(-1, 0, null);
        } else {
            presenter.onTreasureBoxLoaded(res.resCode, res.nextOpenTime, res.info);
        }
        return null;
    }

    @Override
    public void getNextOpenTime() {
        ChestProtoHelper.requestNextOpenTime().continueWith(task -> onNextOpenTimeResult(task), Task.UI_THREAD_EXECUTOR);
    }

    private Void onNextOpenTimeResult(Task<NextOpenTimeRes> task) throws Exception {
        NextOpenTimeRes res = task.getResult();
        if (presenter == null) {
            return null;
        }
        if (res == null) {
            // Unlike the treasure-box path, a failure here is only logged and the presenter is not
            // told.
            Logger.error("ChestModeImp","getTBNextOpenTime error");
        } else {
            presenter.onNextOpenTimeLoaded(res.resCode, res.nextOpenTime, res.info);
        }
        return null;
    }

    @Override
    public void onNetworkStateChanged(boolean activated) {

    }

    @Override
    public void onLinkdConnStat(int linkdState) {

    }

    @Override
    public void onLinkdConnCookieChanged(int uid, byte[] cookie) {

    }

}
