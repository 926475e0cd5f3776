/*
 * Parcels a bean as one JSON string through the shared Gson. writeToParcel writes the whole object
 * as JSON, and the Creator made by creator reads that string back into a new instance of the given
 * class.
 */
package com.meltara.speech.voicereadsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltara.speech.support.JsonUtils;

/**
 * Beans that travel in Intents parcel as their JSON text, so nested beans need no parcel code.
 */
public abstract class JsonParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JsonUtils.gson.toJson(this));
    }

    public static <T> Creator<T> creator(Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                return JsonUtils.gson.fromJson(source.readString(), type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                // Array.newInstance builds an array of the real element type, so the unchecked
                // cast holds.
                return (T[]) java.lang.reflect.Array.newInstance(type, size);
            }
        };
    }
}
