package sg.bigo.game.game.pk.match;

import sg.bigo.game.game.pk.match.proto.StartMatchResponse;
import sg.bigo.game.utils.protocol.ProtocolTaskSubject;
import sg.bigo.svcapi.IProtocol;

/**
 * The reply is read as StartMatchResponse; MatchManager passes StartMatchParams as the protocol to
 * send.
 */
final class StartMatchRequest extends ProtocolTaskSubject<StartMatchResponse> {
    StartMatchRequest(IProtocol svc) {
        super(svc);
    }
}
