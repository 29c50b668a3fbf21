// Stand-in for Bugly Beta's UpgradeInfo: the stand-in never has one (see Beta).
package com.tencent.bugly.beta;

public class UpgradeInfo {
}
