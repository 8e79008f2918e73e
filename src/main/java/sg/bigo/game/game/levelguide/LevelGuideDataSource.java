/*
 * Storage contract for level guides: reading and saving the full list, lookup by level id, and
 * loading guides from supplied content.
 */
package sg.bigo.game.game.levelguide;

import java.util.List;

import sg.bigo.game.game.proto.levelguide.LevelGuideBean;

public interface LevelGuideDataSource {
    List<LevelGuideBean> getGuides();

    void saveGuides(List<LevelGuideBean> guideBeans);

    LevelGuideBean getGuide(int levelId);

    void loadAssertData(String content);
}
