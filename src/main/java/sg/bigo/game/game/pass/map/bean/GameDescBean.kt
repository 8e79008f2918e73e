/*
 * Carries a game description (type, flag picture, item picture list and text) through an Android
 * Parcel. writeToParcel and DescCreator must handle the four fields in the same order.
 */
package sg.bigo.game.game.pass.map.bean

import android.os.Parcel
import android.os.Parcelable

data class GameDescBean(
    val type: Int,
    val flagPic: String,
    val itemPic: List<String>,
    val content: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = DescCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(flagPic)
        parcel.writeStringList(itemPic)
        parcel.writeString(content)
    }

    class DescCreator : Parcelable.Creator<GameDescBean> {
        override fun createFromParcel(parcel: Parcel): GameDescBean {
            return GameDescBean(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GameDescBean?> {
            return arrayOfNulls(size)
        }
    }

}
