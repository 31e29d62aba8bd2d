// Stand-in for the old pull-to-refresh RefreshLayout: the served kernel's RefreshLayout plus the old-style members.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
    RefreshLayout finishRefresh(int delayed, boolean success);
}
