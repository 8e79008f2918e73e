/*
 * Shows the next tip every 3 seconds by reposting itself on the fragment's handler. The shared
 * index keeps advancing across runs, and tips must not be empty, since the modulo would then
 * divide by zero.
 */
package sg.bigo.game.game.pk.match.ui;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class TipTextRotator implements Runnable {
    final GameMatchFragment fragment;
    final List tips;
    final AtomicInteger index;

    TipTextRotator(GameMatchFragment fragment, List tips, AtomicInteger index) {
        this.fragment = fragment;
        this.tips = tips;
        this.index = index;
    }

    @Override
    public void run() {
        String tip = (String) tips.get(index.getAndIncrement() % tips.size());
        fragment.mTVTisContent.setText(tip);
        fragment.mHandler.postDelayed(this, 3000L);
    }
}
