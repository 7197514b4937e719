package com.dalbemex.mine.repository.user.bean.response;

import java.io.Serializable;

/**
 * 月度加速排名的一条；没有调用方读取其内容。
 */
public class MonthTopDataBean implements Serializable {
}
