// Stand-in for the Bigo core SDK's base presenter interface.
package sg.bigo.core.mvp.presenter;

public interface IBasePresenter extends Presenter {
}
