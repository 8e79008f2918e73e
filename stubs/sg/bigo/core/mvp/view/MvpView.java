// Stand-in for the Bigo core SDK's MVP view interface.
package sg.bigo.core.mvp.view;

public interface MvpView extends IBaseView {
}
