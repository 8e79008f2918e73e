/*
 * Describes one territory on the pass map: its background image, its placement and size in the map
 * layout, the space each level takes, and nested star, score and description beans. Gson fills the
 * annotated fields from JSON, and setData copies another instance into this one. writeToParcel and
 * the Parcel constructor move every field across an Android Parcel through MapBeanCreator, and
 * both must list the fields in the same order.
 */
package sg.bigo.game.game.pass.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MapBean implements Parcelable {
    @SerializedName("mId")
    public int mId; //所在领地序号
    @SerializedName("mUrl")
    public String mUrl; // 背景图url

    @SerializedName("mTopSpacing")
    public int mTopSpacing; // 距离顶部距离
    @SerializedName("mLeftSpacing")
    public int mLeftSpacing; // 距离左边距离
    @SerializedName("mWidth")
    public int mWidth; // 领地图片宽度
    @SerializedName("mHeight")
    public int mHeight; // 领地图片高度
    @SerializedName("mLevelWidth")
    public int mLevelWidth; // 关卡x方向占位
    @SerializedName("mLevelHeight")
    public int mLevelHeight; // 关卡y方向占位

    public boolean lastOpen; // 关卡进度条数据
    public int listPosition; // 在列表中的位置
    public int guideId;

    // 领地信息
    public StarLvBean mStaLvBean; // 领地星级分数数据
    public LevelScoreBean mLevelScoreBean; // 领地自己对应的分数
    public GameDescBean mGameDescBean; // 领地对应的游戏介绍


    /**
     * Gives the territory a fresh LevelScoreBean carrying the same id, so mLevelScoreBean is
     * non-null from the start.
     */
    public MapBean(int id) {
        this(id, new LevelScoreBean(id));
    }

    public MapBean(int id, LevelScoreBean bean) {
        this.mId = id;
        this.mLevelScoreBean = bean;
    }

    /**
     * Leaves every field at its default, so all three nested beans stay null until they are set.
     */
    public MapBean() {

    }

    /**
     * True only when both level extents are 0; for example, width 0 with height 120 still counts
     * as having levels.
     */
    public boolean isNoLevel() {
        return mLevelWidth == 0 && mLevelHeight == 0;
    }

    /**
     * Copies each field from mapBean and assigns the nested beans by reference, so both instances
     * then share the same StarLvBean, LevelScoreBean and GameDescBean objects; mapBean must be
     * non-null.
     */
    public void setData(MapBean mapBean) {
        this.mId = mapBean.mId;
        this.mUrl = mapBean.mUrl;

        this.mTopSpacing = mapBean.mTopSpacing;
        this.mLeftSpacing = mapBean.mLeftSpacing;
        this.mWidth = mapBean.mWidth;
        this.mHeight = mapBean.mHeight;
        this.mLevelWidth = mapBean.mLevelWidth;
        this.mLevelHeight = mapBean.mLevelHeight;
        this.lastOpen = mapBean.lastOpen;
        this.listPosition = mapBean.listPosition;
        this.guideId = mapBean.guideId;

        this.mStaLvBean = mapBean.mStaLvBean;
        this.mLevelScoreBean = mapBean.mLevelScoreBean;
        this.mGameDescBean = mapBean.mGameDescBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeString(this.mUrl);
        dest.writeInt(this.mTopSpacing);
        dest.writeInt(this.mLeftSpacing);
        dest.writeInt(this.mWidth);
        dest.writeInt(this.mHeight);
        dest.writeInt(this.mLevelWidth);
        dest.writeInt(this.mLevelHeight);
        dest.writeByte(this.lastOpen ? (byte) 1 : (byte) 0);
        dest.writeInt(this.listPosition);
        dest.writeInt(this.guideId);
        // The nested beans are written in star, description, score order rather than declaration
        // order, and the Parcel constructor reads them in that same order; reordering only one
        // side misreads the parcel. A null bean is written as a null marker and comes back as
        // null.
        dest.writeParcelable(this.mStaLvBean, flags);
        dest.writeParcelable(this.mGameDescBean, flags);
        dest.writeParcelable(this.mLevelScoreBean, flags);
    }

    protected MapBean(Parcel in) {
        this.mId = in.readInt();
        this.mUrl = in.readString();
        this.mTopSpacing = in.readInt();
        this.mLeftSpacing = in.readInt();
        this.mWidth = in.readInt();
        this.mHeight = in.readInt();
        this.mLevelWidth = in.readInt();
        this.mLevelHeight = in.readInt();
        this.lastOpen = in.readByte() != 0;
        this.listPosition = in.readInt();
        this.guideId = in.readInt();
        // Each nested bean is read with its own class's loader so that the Parcel can instantiate
        // it.
        this.mStaLvBean = in.readParcelable(StarLvBean.class.getClassLoader());
        this.mGameDescBean = in.readParcelable(GameDescBean.class.getClassLoader());
        this.mLevelScoreBean = in.readParcelable(LevelScoreBean.class.getClassLoader());
    }


    public static final Creator<MapBean> CREATOR = new MapBeanCreator();

    @Override
    public String toString() {
        return "MapBean{" +
                "mId=" + mId +
                ", mUrl='" + mUrl + '\'' +
                ", mTopSpacing=" + mTopSpacing +
                ", mLeftSpacing=" + mLeftSpacing +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mLevelWidth=" + mLevelWidth +
                ", mLevelHeight=" + mLevelHeight +
                ", lastOpen=" + lastOpen +
                ", listPosition=" + listPosition +
                ", guideId=" + guideId +
                ", mStaLvBean=" + mStaLvBean +
                ", mGameDescBean=" + mGameDescBean +
                ", mLevelScoreBean=" + mLevelScoreBean +
                '}';
    }
}
