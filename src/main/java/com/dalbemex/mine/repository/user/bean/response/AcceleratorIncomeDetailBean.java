package com.dalbemex.mine.repository.user.bean.response;

import java.io.Serializable;

/**
 * 会员币收益明细的一条；没有调用方读取其内容。
 */
public class AcceleratorIncomeDetailBean implements Serializable {
}
