/*
 * Two holders for home page entries. The outer one is a name plus an icon that may be a remote
 * address or an integer resource. The nested AppsBean is an app record that implements Parcelable,
 * which lets it be put in an Intent or Bundle; it writes and reads its six fields in one fixed
 * order. The outer class does not implement Parcelable.
 */
package com.alleno.txutils.network.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页应用
 */
public class HomeAppsBean {
    private String name;
    /** 图标: 地址, 或本地图片资源 */
    private Object icon;

    public HomeAppsBean() {
    }

    /**
     * The int is boxed to an Integer, so callers of getIcon must check the runtime type before
     * using the value.
     */
    public HomeAppsBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public Object getIcon() {
        return icon;
    }

    public static class AppsBean implements Parcelable {
        private int id;
        private String name;
        private String icon;
        private String home_url;
        private int state;
        private int secure;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getHome_url() {
            return home_url;
        }

        public int getState() {
            return state;
        }

        public int getSecure() {
            return secure;
        }

        public AppsBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; adding or moving a field
         * means changing both, or the values shift.
         */
        protected AppsBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            icon = in.readString();
            home_url = in.readString();
            state = in.readInt();
            secure = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(icon);
            dest.writeString(home_url);
            dest.writeInt(state);
            dest.writeInt(secure);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special content flags are reported.
            return 0;
        }

        public static final Creator<AppsBean> CREATOR = new Creator<AppsBean>() {
            @Override
            public AppsBean createFromParcel(Parcel in) {
                return new AppsBean(in);
            }

            @Override
            public AppsBean[] newArray(int size) {
                return new AppsBean[size];
            }
        };
    }
}
