/*
 * Parcelable base that holds one integer primary key, so models built on it can be passed through
 * Android Parcels.
 */
package com.miderel.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseModel  implements  Parcelable{
    /**
     * Android rebuilds instances through CREATOR using the Parcel constructor, which must read
     * fields in the same order writeToParcel writes them: here a single int.
     */
    public static Creator<BaseModel> CREATOR = new Creator<BaseModel>() {
        @Override
        public BaseModel createFromParcel(Parcel source) {
            return new BaseModel(source);
        }

        @Override
        public BaseModel[] newArray(int size) {
            return new BaseModel[size];
        }
    };
    private int primaryKey;

    public BaseModel() {
    }

    public int getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.primaryKey);
    }

    public BaseModel(Parcel in) {
        this.primaryKey = in.readInt();
    }
}
