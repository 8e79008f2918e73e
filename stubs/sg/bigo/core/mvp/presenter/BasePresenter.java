// Stand-in for the Bigo core SDK's base presenter interface used as a dialog's presenter bound.
package sg.bigo.core.mvp.presenter;

public interface BasePresenter extends IBasePresenter {
}
