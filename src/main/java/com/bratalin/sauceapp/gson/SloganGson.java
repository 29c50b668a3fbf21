package com.bratalin.sauceapp.gson;

/**
 * One slogan question (same shape as the idiom question).
 */
public class SloganGson extends IdionGson {
}
