// Stand-in for Aliyun OSS's OSSCredentialProvider: the credentials an OSSClient signs with (the
// stand-in server takes uploads unsigned).
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
