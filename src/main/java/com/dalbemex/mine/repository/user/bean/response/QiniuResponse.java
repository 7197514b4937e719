package com.dalbemex.mine.repository.user.bean.response;

import java.io.Serializable;

/**
 * 七牛云上传凭证；没有调用方读取其内容。
 */
public class QiniuResponse implements Serializable {
}
