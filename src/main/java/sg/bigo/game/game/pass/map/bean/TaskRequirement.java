/*
 * One task requirement read from JSON: its type, the required number and the remaining count under
 * the key leftnum.
 */
package sg.bigo.game.game.pass.map.bean;

import com.google.gson.annotations.SerializedName;

public class TaskRequirement {

    @SerializedName("type")
    public int taskType;
    @SerializedName("number")
    public int number;
    @SerializedName("leftnum")
    public int leftNum;
}
