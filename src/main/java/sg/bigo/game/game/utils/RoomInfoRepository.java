/*
 * Writes the current room's id, status, mode and game type into a ViewModel scoped to a game
 * activity, through a static singleton with chainable setters. bind must run first to fetch that
 * activity's ViewModel. Until then, and after the ViewModel is cleared, the setters do nothing.
 */
package sg.bigo.game.game.utils;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;

import sg.bigo.game.game.BaseGameActivity;

public class RoomInfoRepository {

    public static class RoomInfoViewModel extends ViewModel {

        private long roomId;
        private int status;
        private int mode;
        private int gameType;

        @Override
        protected void onCleared() {
            // Dropping the static reference when the ViewModel is cleared keeps later setters from
            // writing into the model of a finished screen.
            viewModel = null;
            super.onCleared();
        }
    }

    private static RoomInfoViewModel viewModel;
    private static final RoomInfoRepository instance = new RoomInfoRepository();

    public static RoomInfoRepository bind(BaseGameActivity activity) {
        // Each bind replaces the static reference, so the activity bound most recently receives
        // all later writes.
        viewModel = ViewModelProviders.of(activity).get(RoomInfoViewModel.class);
        return instance;
    }

    public static RoomInfoRepository getInstance() {
        return instance;
    }

    /**
     * Each setter returns the shared instance for chaining, as in bind(a).setRoomId(1).setMode(2).
     */
    public RoomInfoRepository setRoomId(long roomId) {
        if(viewModel != null) {
            viewModel.roomId = roomId;
        }
        return instance;
    }


    public RoomInfoRepository setStatus(int status) {
        if(viewModel != null) {
            viewModel.status = status;
        }
        return instance;
    }

    public RoomInfoRepository setMode(int mode) {
        if(viewModel != null) {
            viewModel.mode = mode;
        }
        return instance;
    }

    public RoomInfoRepository setGameType(int type) {
        if(viewModel != null) {
            viewModel.gameType = type;
        }
        return instance;
    }

}
