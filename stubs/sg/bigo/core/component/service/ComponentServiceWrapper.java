// Stand-in for the Bigo core SDK's component service wrapper: what a host hands its components to reach it.
package sg.bigo.core.component.service;

public interface ComponentServiceWrapper {
}
