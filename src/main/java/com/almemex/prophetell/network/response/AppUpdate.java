/*
 * Describes the newest build's prompt and makes it Parcelable so it can travel in a Bundle.
 * writeToParcel writes a presence flag, then title, URL and grade, and createFromParcel reads them
 * back in that same order; the two must stay in step. Only data is parcelled: status and msg from
 * BaseResponse are not written, so a rebuilt object has status 0 and a null msg.
 */
package com.almemex.prophetell.network.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The newest build's prompt; handed to UpdateAppDialog as a Parcelable argument.
 */
public class AppUpdate extends BaseResponse implements Parcelable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * grade 1 lets the user close the prompt; any other grade does not.
     */
    public static class DataBean {
        private String title;
        private String appUrl;
        private int grade;

        public String getTitle() {
            return title;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public int getGrade() {
            return grade;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A 0 flag tells the reader there is no data, so it leaves data null and reads no fields.
        dest.writeInt(data == null ? 0 : 1);
        if (data != null) {
            dest.writeString(data.title);
            dest.writeString(data.appUrl);
            dest.writeInt(data.grade);
        }
    }

    public static final Creator<AppUpdate> CREATOR = new Creator<AppUpdate>() {
        @Override
        public AppUpdate createFromParcel(Parcel source) {
            AppUpdate update = new AppUpdate();
            if (source.readInt() == 1) {
                update.data = new DataBean();
                update.data.title = source.readString();
                update.data.appUrl = source.readString();
                update.data.grade = source.readInt();
            }
            return update;
        }

        @Override
        public AppUpdate[] newArray(int size) {
            return new AppUpdate[size];
        }
    };
}
