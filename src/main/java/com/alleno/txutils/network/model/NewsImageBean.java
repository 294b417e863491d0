/*
 * Stores an image's ref and src strings, mapped by xUtils annotations to columns of the
 * NewsImageBean table. It also lets the two values travel between Android components as a
 * Parcelable, written and read back in a fixed order.
 */
package com.alleno.txutils.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "NewsImageBean")
public class NewsImageBean extends BaseBean implements Parcelable {
    @Column(name = "ref")
    private String ref;
    @Column(name = "src")
    private String src;

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Writes ref and then src, so the Parcel constructor must read in this same order or the two
     * values swap.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ref);
        dest.writeString(this.src);
    }

    public NewsImageBean() {
    }

    protected NewsImageBean(Parcel in) {
        this.ref = in.readString();
        this.src = in.readString();
    }

    /**
     * Android builds instances from a parcel through this field, which calls the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<NewsImageBean> CREATOR = new Parcelable.Creator<NewsImageBean>() {
        @Override
        public NewsImageBean createFromParcel(Parcel source) {
            return new NewsImageBean(source);
        }

        @Override
        public NewsImageBean[] newArray(int size) {
            return new NewsImageBean[size];
        }
    };
}
