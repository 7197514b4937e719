/*
 * Mutable state for one MaxView cell: pixel offsets, stored position values and random rotation
 * and scale.
 */
package com.dalbemex.treasure.view;

public class ViewValue   {

    /***
     * X值
     */
    public int x=0;

    /**
     * Y值
     */
    public int y;

    /**
     * 当前 位置信息
     */
    public int positionX,positionY;


    /***
     * 旋转角度
     */
    public int vRotate;


    /***
     * 缩放比例
     */
    public float vscale;

}
