/*
 * Event keys posted on the component bus for user profile updates.
 */
package sg.bigo.game.app;

import sg.bigo.core.component.event.ComponentEvent;

public enum AppComponentBusEvent implements ComponentEvent {
    EVENT_UPDATE_USER_INFO_FROM_PROFILE,
    EVENT_REFRESH_USER_PROFILE,
}
