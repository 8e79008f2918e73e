/*
 * Forwards the view's chest requests to a ChestModeImp it creates, and passes each loaded result
 * back to the view. Results are dropped once no view is held.
 */
package sg.bigo.game.chest.presenter;

import java.util.Map;

import sg.bigo.core.mvp.presenter.BasePresenterImpl;
import sg.bigo.game.chest.model.ChestModeImp;
import sg.bigo.game.chest.model.ChestModel;
import sg.bigo.game.chest.view.ChestView;

public class ChestPresenterImp extends BasePresenterImpl<ChestView, ChestModel> implements ChestPresenter {

    public ChestPresenterImp(ChestView view) {
        super(view);
        // The model gets the view's lifecycle and this presenter as its callback target. Replies
        // therefore return through onNextOpenTimeLoaded and onTreasureBoxLoaded.
        mModel = new ChestModeImp(view.getLifecycle(), this);
    }

    @Override
    public void getTreasureBox(byte tbType) {
        mModel.getTreasureBox(tbType);
    }

    @Override
    public void getNextOpenTime() {
        mModel.getNextOpenTime();
    }


    @Override
    public void onNextOpenTimeLoaded(int resCode, int nextOpenTime, Map<String, String> info) {
    	// A reply can arrive after the view is gone, so a null view ends the call instead of
    	// failing.
    	if(view == null) {
    		return;
    	}
        view.showNextTime(resCode, nextOpenTime, info);
    }

    @Override
    public void onTreasureBoxLoaded(int resCode, int nextOpenTime, Map<String, String> info) {
    	if(view == null) {
    		return;
    	}
        view.showTreasureBox(resCode, nextOpenTime, info);
    }
}
