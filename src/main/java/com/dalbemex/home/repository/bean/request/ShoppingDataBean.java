/*
 * One product item, read-only and Serializable for intent extras.
 */
package com.dalbemex.home.repository.bean.request;

import java.io.Serializable;

/**
 * 首页加速器商品一项。enable 为 false 的商品不显示购买内容
 */
public class ShoppingDataBean implements Serializable {
    /**
     * The id is a string here, while PayDataBean holds the product id as an int.
     */
    private String id;
    private String title;
    private double price;
    private String imgUrl;
    private boolean enable;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isEnable() {
        return enable;
    }
}
