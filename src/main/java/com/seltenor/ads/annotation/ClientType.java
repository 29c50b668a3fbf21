package com.seltenor.ads.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 客户端类型分类
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ClientType {
    /**
     * 0手机
     */
    short MOBILE = 0;

    /**
     * 1 平板
     */
    short PAD = 1;
}
