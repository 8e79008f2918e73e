// Stand-in for the Bigo core SDK's MVP presenter type: the common supertype of every presenter.
package sg.bigo.core.mvp.presenter;

public interface Presenter {
}
