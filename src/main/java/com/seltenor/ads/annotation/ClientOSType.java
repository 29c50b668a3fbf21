/*
 * Short constants tagging the client operating system, checked at source level only.
 */
package com.seltenor.ads.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 客户端操作系统类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ClientOSType {
    /**
     * 0 安卓手机
     * 1 IOS设备
     */
    short ANDROID = 0;

    short IOS = 1;
}
