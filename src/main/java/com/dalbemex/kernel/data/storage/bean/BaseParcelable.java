/*
 * Parcelable base type whose subclasses must also encode themselves as bytes.
 */
package com.dalbemex.kernel.data.storage.bean;

import android.os.Parcelable;

/**
 * 序列化基类
 */
public abstract class BaseParcelable implements Parcelable  {

    public abstract byte[] encode();
}
