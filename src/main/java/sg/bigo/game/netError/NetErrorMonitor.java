package sg.bigo.game.netError;

import android.os.Bundle;

import sg.bigo.game.proto.linkd.LinkdStateMonitor;
import sg.bigo.game.utils.eventbus.EventBus;
import sg.bigo.log.Logger;
import sg.bigo.svcapi.linkd.LinkdConnListener;

/**
 * Watches the server link during a PK game. When the link drops it posts "weak_net_on" with the
 * reason; when it is back it posts "weak_net_off". The game screen gives up on its own countdown.
 */
public final class NetErrorMonitor implements LinkdConnListener {
    public static final String WEAK_NET_ON = "weak_net_on";
    public static final String WEAK_NET_OFF = "weak_net_off";

    private static final NetErrorMonitor INSTANCE = new NetErrorMonitor();

    private boolean started;
    private boolean weak;
    private long roomId;

    public static NetErrorMonitor getInstance() {
        return INSTANCE;
    }

    /** The room of the game being watched, named in the log and the "weak_net_on" bundle. */
    public synchronized void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        LinkdStateMonitor.addListener(this);
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        LinkdStateMonitor.removeListener(this);
    }

    /** Forgets the weak state. */
    public synchronized void clear() {
        weak = false;
    }

    @Override
    public void onLinkdConnStat(int connStat) {
        synchronized (this) {
            if (!started) {
                return;
            }
        }
        if (connStat == LinkdStateMonitor.STATE_DISCONNECTED) {
            onLinkLost();
        } else if (connStat == LinkdStateMonitor.STATE_CONNECTED) {
            onLinkBack();
        }
    }

    @Override
    public void onLinkdConnCookieChanged(int uid, byte[] cookie) {
    }

    private void onLinkLost() {
        synchronized (this) {
            if (weak) {
                return;
            }
            weak = true;
        }
        Logger.w("NetErrorMonitor", "link lost during the game in room " + roomId);
        Bundle bundle = new Bundle();
        bundle.putLong("room_id", roomId);
        bundle.putString("reason", "linkd disconnected");
        EventBus.getInstance().post(WEAK_NET_ON, bundle);
    }

    private void onLinkBack() {
        synchronized (this) {
            if (!weak) {
                return;
            }
            weak = false;
        }
        EventBus.getInstance().post(WEAK_NET_OFF, null);
    }
}
