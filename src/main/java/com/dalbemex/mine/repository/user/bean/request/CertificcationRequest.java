package com.dalbemex.mine.repository.user.bean.request;

import java.io.Serializable;

/**
 * 实名认证申请；至今没有界面填写它，只原样发出。
 */
public class CertificcationRequest implements Serializable {
}
