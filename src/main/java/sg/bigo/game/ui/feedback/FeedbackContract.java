package sg.bigo.game.ui.feedback;

import sg.bigo.core.mvp.view.IBaseView;

/**
 * The feedback form and its presenter: the form asks the presenter to submit, the presenter tells
 * the form how the sending went.
 */
public interface FeedbackContract {

    interface View extends IBaseView {
        void showSendSucceed();

        void showSendFailed(String errorMessage);

        void disableSendButton();

        void enableSendButton();
    }

    interface Presenter {
        void submit(String content, String email);
    }
}
