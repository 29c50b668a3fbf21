package com.bratalin.sauceapp.gson;

/**
 * 空信息
 */
public class EmptyGson {
}
