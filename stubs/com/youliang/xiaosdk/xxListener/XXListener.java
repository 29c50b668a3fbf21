// Stand-in for the youliang game SDK's init listener.
package com.youliang.xiaosdk.xxListener;

public interface XXListener {
    void xxInitType(int type);
}
