package sg.bigo.game.utils.eventbus.listener;

import android.os.Bundle;

/**
 * Receives the string events of {@link sg.bigo.game.utils.eventbus.EventBus} it registered for.
 */
public interface EventBusListener {
    void onBusEvent(String event, Bundle data);
}
