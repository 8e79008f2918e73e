/*
 * Holds the three score thresholds for a territory's star levels and moves them across an Android
 * Parcel in Lv1, Lv2, Lv3 order through StarLvBeanCreator.
 */
package sg.bigo.game.game.pass.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StarLvBean implements Parcelable {

    public int starScoreLv1;  //1段对应分数
    public int starScoreLv2;  // 2段对应分数
    public int starScoreLv3;  // 3段对应分数

    /**
     * Valid only when the thresholds rise strictly: 100, 200, 300 passes, while 100, 100, 300
     * fails, and so does the all-default 0, 0, 0 left by the no-arg constructor.
     */
    public boolean isValid() {
        return starScoreLv3 > starScoreLv2 && starScoreLv2 > starScoreLv1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.starScoreLv1);
        dest.writeInt(this.starScoreLv2);
        dest.writeInt(this.starScoreLv3);
    }

    public StarLvBean(int starScoreLv1, int starScoreLv2, int starScoreLv3) {
        this.starScoreLv1 = starScoreLv1;
        this.starScoreLv2 = starScoreLv2;
        this.starScoreLv3 = starScoreLv3;
    }

    public StarLvBean(){

    }

    /**
     * Reads the fields in the same order that writeToParcel writes them.
     */
    public StarLvBean(Parcel in) {
        this.starScoreLv1 = in.readInt();
        this.starScoreLv2 = in.readInt();
        this.starScoreLv3 = in.readInt();
    }

    public static final Creator<StarLvBean> CREATOR = new StarLvBeanCreator();

    @Override
    public String toString() {
        return "StarLvBean{" +
                "starScoreLv1=" + starScoreLv1 +
                ", starScoreLv2=" + starScoreLv2 +
                ", starScoreLv3=" + starScoreLv3 +
                '}';
    }
}
