/*
 * Clears the fragment's toast flag when run, letting makeToast show again.
 */
package sg.bigo.entframework.ui;

class ToastResetTask implements Runnable {
    final EntBaseFragment fragment;
    ToastResetTask(EntBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mIsToasting = false;
    }
}
