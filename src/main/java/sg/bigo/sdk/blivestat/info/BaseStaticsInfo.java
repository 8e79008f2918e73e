package sg.bigo.sdk.blivestat.info;

import sg.bigo.svcapi.proto.Marshallable;

/**
 * A stats record that StatHttpSender encodes under its uri and uploads.
 */
public abstract class BaseStaticsInfo implements Marshallable {

    public abstract int uri();
}
