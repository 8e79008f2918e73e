/*
 * Binds a cancel-match request protocol to CancelMatchResponse, so MatchManager.cancelMatch can
 * call doRequest and read the typed result.
 */
package sg.bigo.game.game.pk.match;

import sg.bigo.game.game.pk.match.proto.CancelMatchResponse;
import sg.bigo.game.utils.protocol.ProtocolTaskSubject;
import sg.bigo.svcapi.IProtocol;

final class CancelMatchRequest extends ProtocolTaskSubject<CancelMatchResponse> {
    CancelMatchRequest(IProtocol svc) {
        super(svc);
    }
}
