/*
 * One-shot linkd connection listener that resumes a waiting downloader.
 */
package sg.bigo.game.resdownload;

import sg.bigo.game.proto.linkd.LinkdStateMonitor;

class LinkdConnListener implements sg.bigo.svcapi.linkd.LinkdConnListener {
    final BaseResDownloader owner;

    LinkdConnListener(BaseResDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void onLinkdConnStat(int state) {
        // Any state other than 2 is ignored and the listener stays registered; on 2 it unregisters
        // itself before retrying tryStart.
        if (state != 2) return;

        LinkdStateMonitor.removeListener(this);
        owner.tryStart();
    }

    @Override
    public void onLinkdConnCookieChanged(int i, byte[] bArr) {}
}
