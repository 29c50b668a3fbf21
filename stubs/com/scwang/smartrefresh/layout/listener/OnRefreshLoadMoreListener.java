// Stand-in for SmartRefreshLayout 1.1.x: refresh and load-more listener in one.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
