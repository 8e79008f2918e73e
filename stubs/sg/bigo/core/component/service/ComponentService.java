// Stand-in for the Bigo core SDK's component service: an interface a component is registered and found under.
package sg.bigo.core.component.service;

public interface ComponentService {
}
