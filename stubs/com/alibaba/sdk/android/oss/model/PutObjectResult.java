// Stand-in for Aliyun OSS's PutObjectResult: the server's answer to a stored file (no caller reads it).
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
}
