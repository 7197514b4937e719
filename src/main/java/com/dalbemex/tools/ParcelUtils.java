/*
 * Thin wrappers over Parcel string and int calls; since a Parcel is read sequentially, reads must
 * follow the write order and types.
 */
package com.dalbemex.tools;

import android.os.Parcel;

/**
 * Parcel 读写工具
 */
public class ParcelUtils {

    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    public static void writeToParcel(Parcel out, int value) {
        out.writeInt(value);
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }

    public static int readIntFromParcel(Parcel in) {
        return in.readInt();
    }
}
