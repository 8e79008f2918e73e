/*
 * Process-wide singleton that serves level guide data from three sources: guides bundled locally,
 * guides fetched from the server in pages of 30, and a persisted copy of the last complete fetch.
 * Lookups try the bundled guide for an id first, then the fetched list, falling back to the
 * persisted list when nothing has been fetched yet. A miss can start a fetch. Each fetch runs
 * through two chained bolts Task continuations: the first stores a page and requests the next one,
 * and the second prefetches that page's images. The requesting flag and the guides list are state
 * shared by these steps.
 */
package sg.bigo.game.game.levelguide;

import android.content.Context;

import bolts.Task;

import com.opensource.svgaplayer.SVGAParser;

import java.net.URL;
import java.util.List;

import sg.bigo.common.AppContext;
import sg.bigo.game.game.pass.map.viewmodel.MapLevelApi;
import sg.bigo.game.game.proto.levelguide.GetCrushLevelGuideRes;
import sg.bigo.game.game.proto.levelguide.LevelGuideBean;
import sg.bigo.game.image.ImageLoader;
import sg.bigo.log.Logger;

public class LevelGuideManager {

    // region data
    private List<LevelGuideBean> guides;

    /**
     * True while a paged fetch is in flight, which blocks a second fetch; it is cleared after the
     * last page or after a failed page.
     */
    private boolean requesting;
    /**
     * Holds the bundled guides and the persisted copy of fetched guides; shown-state tracking is
     * kept separately in shownStore.
     */
    private LevelGuideDataSource dataStore = new LocalLevelGuideDataSource();
    private ShownRecordStore shownStore = new LocalShownRecordStore();
    // endregion

    public static LevelGuideManager getInstance() {
        // The Holder class creates the single instance the first time it is accessed.
        return Holder.INSTANCE;
    }

    private LevelGuideManager() {
    }

    /**
     * Hands the argument to the data source; the guides it yields take priority over fetched ones
     * in getLevelGuide.
     */
    public void initLocalData(String assetName) {
        dataStore.loadAssertData(assetName);
    }

    public void loadNewestData() {
        Logger.i("LevelGuideManager", "(loadNewestLevelGuideData) isRequesting: "
                + requesting + " ,data is null: "
                + (guides == null));
        if (requesting) {
            return;
        }
        // A fetch from offset 0 starts only while nothing has been fetched in this process. Once
        // guides is set, later calls do nothing; after a failed fetch guides stays null, so the
        // next call retries.
        if (guides == null) {
            requesting = true;
            requestLevelGuideData(0);
        }
    }

    /**
     * Resolves in three steps: the bundled guide for the id, then a linear scan of the fetched or
     * persisted list by guideId, and finally null.
     */
    public LevelGuideBean getLevelGuide(int levelId) {
        LevelGuideBean bean = dataStore.getGuide(levelId);
        if (bean != null) {
            Logger.i("LevelGuideManager", "(getLevelGuideData): get local assert guide data");
            return bean;
        }

        List<LevelGuideBean> guides = getAllLevelGuides();
        for (LevelGuideBean guide : guides) {
            if (guide.guideId == levelId) {
                return guide;
            }
        }

        // A miss refreshes only for positive ids, and only if guides was never loaded. For
        // example, getLevelGuide(0) returns null without asking here, although getAllLevelGuides
        // above may already have started a fetch.
        if (levelId > 0) {
            loadNewestData();
        }

        Logger.i("LevelGuideManager", "(getLevelGuideData): not find guide data, guideId: " + levelId);
        return null;
    }

    /**
     * May start a fetch as a side effect, through getAllLevelGuides.
     */
    public boolean hasLevelGuides() {
        return getAllLevelGuides().size() > 0;
    }

    public List<LevelGuideBean> getAllLevelGuides() {
        List<LevelGuideBean> list = guides;
        // Before the first page arrives, this returns the persisted list and kicks off a fetch.
        // After that it returns the in-memory list, which can still grow while later pages are
        // appended.
        if (list == null) {
            loadNewestData();
            list = dataStore.getGuides();
        }
        return list;
    }

    public boolean hasShownLevelGuide(int levelId) {
        return shownStore.isShown(levelId);
    }

    public void markLevelGuideShown(int levelId) {
        shownStore.markShown(levelId);
    }

    /**
     * Asks for 30 guides starting at index. The first continuation handles the page and may chain
     * the next request; the second receives that page, or null, and caches its images.
     */
    private void requestLevelGuideData(final int index) {
        Logger.i("LevelGuideManager", "(requestLevelGuideData) start request, index: " + index);
        MapLevelApi.fetchLevelGuide(index, 30)
                .continueWith(task -> onLevelGuideResponse(index, task))
                .continueWith(task -> onGuideDataCached(task));
    }

    /**
     * A page of exactly 30 is taken to mean more may follow. For example, pages of 30, 30 and 12
     * lead to requests at 0, 30 and 60, and the combined 72 guides are saved only after the
     * 12-guide page. A null or non-200 response saves nothing, leaves guides as it is and clears
     * requesting.
     */
    private List onLevelGuideResponse(int index, Task task) throws Exception {
        GetCrushLevelGuideRes result = (GetCrushLevelGuideRes) task.getResult();
        Logger.i("LevelGuideManager", "requestLevelGuideData(getLevelGuideData) index: " + index + " ,result:  " + result);

        boolean hasNext = false;
        List<LevelGuideBean> list = null;
        if (result != null && result.resCode == 200) {
            list = result.levelGuideBeans;
            if (list != null && list.size() > 0) {
                // Page 0 replaces the in-memory list and later pages append to it, so an empty
                // first page leaves guides unchanged.
                addLevelGuideData(list, index == 0);
                if (list.size() == 30) {
                    requestLevelGuideData(index + 30);
                    hasNext = true;
                }
            }

            if (!hasNext) {
                saveLevelGuideData();
            }
        }
        // requesting stays true only while a follow-up page is pending.
        requesting = hasNext;

        // Returns only this page (null on failure), so the next step caches just this page's
        // images.
        return list;
    }

    /**
     * A failed page is skipped. Otherwise each guide's index image is prefetched, and its guidance
     * image is either prefetched as a plain image or, for type 1, parsed as SVGA from its URL.
     */
    private List onGuideDataCached(Task task) throws Exception {
        List<LevelGuideBean> list = (List<LevelGuideBean>) task.getResult();
        if (list == null) {
            return null;
        }
        Logger.i("LevelGuideManager", "(requestLevelGuideData): start cache image data: " + list.size());

        Context context = AppContext.getContext();
        // One parser is shared by all guides of the page.
        SVGAParser svgaParser = new SVGAParser(context);
        for (LevelGuideBean levelGuideBean : list) {
            ImageLoader.prefetch(context, levelGuideBean.indexImg);
            // guidance images of type 1 are parsed as SVGA animations
            if (levelGuideBean.guidanceImgType != 1) {
                ImageLoader.prefetch(AppContext.getContext(), levelGuideBean.guidanceImg);
                continue;
            }
            // new URL throws on a malformed address, which ends the loop, so the remaining guides
            // of this page are not cached.
            svgaParser.parse(new URL(levelGuideBean.guidanceImg),
                    true,
                    new LevelGuideImageCallback(this, levelGuideBean));
        }

        return list;
    }

    // region internal
    private void addLevelGuideData(List<LevelGuideBean> list, boolean fromBeginning) {
        // Replacing rather than appending means a fresh fetch from offset 0 discards any pages
        // from an earlier fetch.
        if (fromBeginning) {
            guides = list;
        } else {
            // Later pages are appended into the list object that the page-0 response supplied.
            guides.addAll(list);
        }
        Logger.i("LevelGuideManager", "(addNewestLevelGuideData), add size: " + list.size()
                + " , all size after added: " + guides.size());
    }

    /**
     * Persists the combined list; onLevelGuideResponse calls it only once no further page is
     * pending.
     */
    private void saveLevelGuideData() {
        dataStore.saveGuides(guides);
    }
    // endregion

    private static final class Holder {
        static LevelGuideManager INSTANCE = new LevelGuideManager();
    }
}
