// Stand-in for Huawei's HMS agent, a billing stand-in: init and connect succeed, the update check
// finds a newer version only after a test's own setUpdateFound(true), and a payment is not paid
// unless a test's own setPaid call hands in the result that the next payment answers with.
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;

public final class HMSAgent {
    public static final class AgentResultCode {
        public static final int HMSAGENT_SUCCESS = 0;
        public static final int NOT_PAID = -1;
    }

    private static boolean updateFound;

    public static boolean init(Activity activity) {
        return activity != null;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(AgentResultCode.HMSAGENT_SUCCESS);
    }

    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
        handler.onResult(updateFound ? 1 : 0);
    }

    public static void setUpdateFound(boolean found) {
        updateFound = found;
    }

    public static final class Pay {
        private static PayResultInfo paid;
        private static String paidRequestId;
        private static OrderRequest lastQuery;

        /** The next payment answers success with this result (a test's own call). */
        public static void setPaid(PayResultInfo result) {
            paid = result;
        }

        public static void pay(PayReq req, PayHandler handler) {
            PayResultInfo result = paid;
            paid = null;
            lastQuery = null;
            paidRequestId = result == null ? null : req.requestId;
            handler.onResult(result == null ? AgentResultCode.NOT_PAID : AgentResultCode.HMSAGENT_SUCCESS, result);
        }

        /** Finds the order only when a payment with the same request id was paid. */
        public static void getOrderDetail(OrderRequest request, GetOrderHandler handler) {
            lastQuery = request;
            boolean found = paidRequestId != null && paidRequestId.equals(request.getRequestId());
            handler.onResult(found ? AgentResultCode.HMSAGENT_SUCCESS : AgentResultCode.NOT_PAID,
                    found ? new OrderResult() : null);
        }

        /** The order query made since the latest payment, or null. */
        public static OrderRequest getLastQuery() {
            return lastQuery;
        }
    }
}
