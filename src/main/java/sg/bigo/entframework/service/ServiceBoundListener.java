package sg.bigo.entframework.service;

/**
 * Told when the connection to YYService is made (true) or fails (false).
 */
public interface ServiceBoundListener {
    void onYYServiceBound(boolean success);
}
