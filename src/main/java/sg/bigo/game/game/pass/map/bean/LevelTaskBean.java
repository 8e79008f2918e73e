/*
 * Gson target for a level's task: the target score plus the obstacle, collect and other
 * requirement lists, each read from its own JSON key.
 */
package sg.bigo.game.game.pass.map.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LevelTaskBean {

    @SerializedName("score")
    public int score;
    @SerializedName("obstacle")
    public List<TaskRequirement> obstacles;
    @SerializedName("collect")
    public List<TaskRequirement> collects;
    @SerializedName("othertask")
    public List<TaskRequirement> otherTasks;

}
