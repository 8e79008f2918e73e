// Stand-in for the Bigo core SDK's component event: the key type components subscribe to and the bus posts.
package sg.bigo.core.component.event;

public interface ComponentEvent {
}
