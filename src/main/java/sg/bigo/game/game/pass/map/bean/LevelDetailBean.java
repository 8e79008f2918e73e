/*
 * Holds a level's data version, update time, task and rankings; the task and rankings start as
 * empty objects rather than null.
 */
package sg.bigo.game.game.pass.map.bean;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.game.game.pass.map.proto.RankingInfo;

public class LevelDetailBean {

    public int version;//关卡数据版本
    public long updateTime;//最后更新时间
    public LevelTaskBean levelTask=new LevelTaskBean(); //关卡任务
    public List<RankingInfo> rankings = new ArrayList<>(); //排行榜
}
