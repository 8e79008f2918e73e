/*
 * Parcelable result of a played level: level, score, ranking, best score, reward amounts and a
 * list of RankingInfo entries for a ranking list. Callers fill it through the setters or the level
 * constructor. writeToParcel and the Parcel constructor share one field order, with the list last,
 * and GamePassResultBeanCreator rebuilds instances through that constructor.
 */
package sg.bigo.game.game.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import sg.bigo.game.game.pass.map.proto.RankingInfo;

public class GamePassResultBean implements Parcelable {
    private int level;
    private int score;
    private int ranking;
    /**
     * Kept as a long, unlike score, and written with writeLong, so the reader must use readLong at
     * the same position.
     */
    private long maxScore;
    /**
     * May be null; the typed-list write and read pair stores a null list as a null marker and
     * gives back null.
     */
    private ArrayList<RankingInfo> rankingInfo;
    private int rewardHp;
    private int rewardCoin;

    public GamePassResultBean() { }

    public GamePassResultBean(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public long getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(long maxScore) {
        this.maxScore = maxScore;
    }

    public ArrayList<RankingInfo> getRankingInfo() {
        return rankingInfo;
    }

    public void setRankingInfo(ArrayList<RankingInfo> rankingInfo) {
        this.rankingInfo = rankingInfo;
    }

    public int getRewardHp() {
        return rewardHp;
    }

    public void setRewardHp(int rewardHp) {
        this.rewardHp = rewardHp;
    }

    public int getRewardCoin() {
        return rewardCoin;
    }

    public void setRewardCoin(int rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    /**
     * Field order must match writeToParcel exactly: six scalars first, then the typed list last.
     */
    protected GamePassResultBean(Parcel in) {
        level = in.readInt();
        score = in.readInt();
        ranking = in.readInt();
        maxScore = in.readLong();
        rewardHp = in.readInt();
        rewardCoin = in.readInt();
        // Each element is rebuilt through RankingInfo.CREATOR into a new ArrayList.
        rankingInfo = in.createTypedArrayList(RankingInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeInt(score);
        dest.writeInt(ranking);
        dest.writeLong(maxScore);
        dest.writeInt(rewardHp);
        dest.writeInt(rewardCoin);
        // Writes the list with its length so createTypedArrayList can read it back; elements are
        // written through their own writeToParcel.
        dest.writeTypedList(rankingInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public String toString() {
        return "GameResultBean{" +
                "level=" + level +
                ", score=" + score +
                ", ranking=" + ranking +
                ", maxScore=" + maxScore +
                ", rewardHp=" + rewardHp +
                ", rewardCoin=" + rewardCoin +
                ", rankingInfo=" + rankingInfo +
                '}';
    }

    public static final Parcelable.Creator<GamePassResultBean> CREATOR = new GamePassResultBeanCreator();
}
