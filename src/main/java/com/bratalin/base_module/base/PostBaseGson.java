package com.bratalin.base_module.base;

import com.bratalin.base_module.gson.UserPostTypeGson;

/**
 * A post list as the server sends it, read back from a cached copy of that answer.
 */
public class PostBaseGson extends BaseGson<UserPostTypeGson> {
}
