package sg.bigo.game.chest.presenter;

import java.util.Map;

import sg.bigo.core.mvp.presenter.IBasePresenter;

public interface ChestPresenter extends IBasePresenter {
    void getTreasureBox(byte tbType);
    void getNextOpenTime();

    /** what should be done when chest data is get from server*/
    void onNextOpenTimeLoaded(int resCode, int nextOpenTime, Map<String, String> info);
    /**
     * Called with resCode -1, nextOpenTime 0 and null info when the treasure box request produced
     * no response.
     */
    void onTreasureBoxLoaded(int resCode, int nextOpenTime, Map<String, String> info);
}
