// Stand-in for the Bigo core SDK's MVP model ("mode") interface.
package sg.bigo.core.mvp.mode;

public interface IBaseMode {
}
