/*
 * Binds a match-list request protocol to MatchListResponse, so MatchManager.fetchMatchList can
 * call doRequest and read the typed result.
 */
package sg.bigo.game.game.pk.match;

import sg.bigo.game.game.pk.match.proto.MatchListResponse;
import sg.bigo.game.utils.protocol.ProtocolTaskSubject;
import sg.bigo.svcapi.IProtocol;

final class MatchListRequest extends ProtocolTaskSubject<MatchListResponse> {
    MatchListRequest(IProtocol svc) {
        super(svc);
    }
}
