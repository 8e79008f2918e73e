/*
 * Implements INetClient with methods that do nothing. Sends, request cancels and executes are
 * dropped without invoking their callbacks, and registering push handlers or link listeners keeps
 * nothing. Every boolean query returns false and getConnectState returns 0. A RequestCallback or
 * IResultListener passed to this object is never called back by it, so code using it must not wait
 * for a reply.
 */
package sg.bigo.game.proto;

import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.IResultListener;
import sg.bigo.svcapi.PushListener;
import sg.bigo.svcapi.RequestCallback;
import sg.bigo.svcapi.client.INetClient;
import sg.bigo.svcapi.link.LinkListener;

public class NoOpSvcCallback implements INetClient {
	/**
	 * Drops the request: the callback is neither stored nor invoked, so no response or timeout is
	 * ever delivered through it.
	 */
	@Override
	public <E extends IProtocol> void send(IProtocol protocol, RequestCallback<E> callback, int linkType, int retry, boolean forceTimeout, boolean useHalfDelay) {
	}

	@Override
	public <E extends IProtocol> void send(IProtocol protocol, RequestCallback<E> callback) {

	}

	@Override
	public <E extends IProtocol> void send(IProtocol protocol, RequestCallback<E> callback, int linkType, int retry) {

	}

	@Override
	public <E extends IProtocol> void send(IProtocol protocol, RequestCallback<E> callback, boolean forceTimeout) {

	}

	@Override
	public <E extends IProtocol> void send(IProtocol protocol, RequestCallback<E> callback, int linkType) {

	}

	/**
	 * Reports the client as neither connecting nor connected, so callers that check state before
	 * sending will see the link as down.
	 */
	@Override
	public boolean isConnecting() {
		return false;
	}

	@Override
	public boolean isConnected() {
		return false;
	}

	@Override
	public boolean cancel(String callId, IResultListener listener) {
		return false;
	}

	/**
	 * Returns false to signal that the protocol was not sent.
	 */
	@Override
	public boolean send(IProtocol protocol) {
		return false;
	}

	@Override
	public void connect() {

	}

	@Override
	public void cancelRequest(int uri) {

	}

	@Override
	public void cancelRequest(int uri, int seq) {

	}

	/**
	 * Fixed at 0 whatever calls were made before.
	 */
	@Override
	public int getConnectState() {
		return 0;
	}

	@Override
	public <E extends IProtocol> void send(ByteBuffer byteBuffer, int uri, RequestCallback<E> callback, int linkType, int retry, int fallbackLinkType, boolean forceTimeout, boolean useHalfDelay) {

	}

	@Override
	public <E extends IProtocol> void unregPushHandler(PushListener<E> listener) {

	}

	@Override
	public boolean execute(String type, long flags, int uri, byte typeA, boolean isPersistent, boolean isVolatile, IResultListener listener) {
		return false;
	}

	/**
	 * The handler is not kept, so no push reaches it, and unregPushHandler has nothing to remove.
	 */
	@Override
	public <E extends IProtocol> void regPushHandler(PushListener<E> listener) {

	}

	@Override
	public boolean execute(String type, String callId, String bizName, short bizId, int code, IResultListener listener) {
		return false;
	}

	@Override
	public boolean execute(String type, long flags, int uri, boolean isProxy, IResultListener listener) {
		return false;
	}

	/**
	 * The listener is not kept, so it will not receive any link events from this object.
	 */
	@Override
	public void addLinkListener(LinkListener eventListener) {

	}

	@Override
	public boolean execute(String type, long flags, int uri, IResultListener listener) {
		return false;
	}

	@Override
	public boolean execute(String type, long flags, IResultListener listener) {
		return false;
	}

	@Override
	public boolean execute(String type, IResultListener listener) {
		return false;
	}
}
