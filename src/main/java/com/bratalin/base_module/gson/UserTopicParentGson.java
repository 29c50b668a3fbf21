package com.bratalin.base_module.gson;

/**
 * A topic as the square's hot-topic rows list it; the same record as UserTopicGson, so the
 * topic screen reads both from its "topic" extra.
 */
public class UserTopicParentGson extends UserTopicGson {
}
