// Stand-in for the HMS agent's update-check callback; rst 1 means a newer version exists.
package com.huawei.android.hms.agent.common.handler;

public interface CheckUpdateHandler {
    void onResult(int rst);
}
