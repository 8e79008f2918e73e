/*
 * Component bus event types, each storing a priority; the locale change event uses -1.
 */
package sg.bigo.game.component;

import sg.bigo.core.component.event.ComponentEvent;

public enum BaseComponentBusEvent implements ComponentEvent {
    EVENT_LOCALE_CHANGE(-1);

    private final int priority;

    BaseComponentBusEvent(int priority) {
        this.priority = priority;
    }
}
