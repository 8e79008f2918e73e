/*
 * Plain record of progress on a level: count, timestamp, content and completion flag.
 */
package sg.bigo.game.game.pass.map.bean;

public class ProgressBean {

    public int level;//那个领地关卡
    public int count;//次数
    public long timestamp;
    public String content;
    public boolean done;//是否完成
}
