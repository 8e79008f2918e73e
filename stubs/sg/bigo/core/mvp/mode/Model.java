// Stand-in for the Bigo core SDK's MVP model interface.
package sg.bigo.core.mvp.mode;

public interface Model extends IBaseMode {
}
