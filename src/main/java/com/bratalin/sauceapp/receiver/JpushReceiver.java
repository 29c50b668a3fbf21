/*
 * Subclass of JPushMessageReceiver that overrides nothing, so every callback keeps the base
 * behaviour.
 */
package com.bratalin.sauceapp.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

public class JpushReceiver extends JPushMessageReceiver {
}
