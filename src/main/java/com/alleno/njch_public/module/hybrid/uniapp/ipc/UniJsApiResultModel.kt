/*
 * Parcelable wrapper around one nullable string, written to and read from a parcel as a single
 * string.
 */
package com.alleno.njch_public.module.hybrid.uniapp.ipc

import android.os.Parcel
import android.os.Parcelable

data class UniJsApiResultModel(
    val data: String?,
) : Parcelable {
    /**
     * A null string read from the parcel becomes an empty string, so a parcel round trip does not
     * preserve null.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UniJsApiResultModel> {
        override fun createFromParcel(parcel: Parcel): UniJsApiResultModel {
            return UniJsApiResultModel(parcel)
        }

        override fun newArray(size: Int): Array<UniJsApiResultModel?> {
            return arrayOfNulls(size)
        }
    }
}
