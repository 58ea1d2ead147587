/*
 * Declares callback-style contracts for creating orders, querying and authenticating. Each takes a
 * request string and reports through TaskCallBack, which receives a Result on success or on
 * failure.
 */
package com.selnolix.tvpay.data;

import com.selnolix.tvpay.uuc.a;

public interface TaskModel {
    void clean();


    interface AuthenricationModel {
        void authenticate(String request, TaskCallBack taskCallBack, a kkUITask);
    }

    interface InfoModel {
        void query(String request, TaskCallBack taskCallBack, a watchUI);
    }

    interface OrderModel {
        void createOrder(String request, TaskCallBack taskCallBack, a uiWatch);
    }

    interface TaskCallBack {
        void onSuccess(Result response);

        void onFailure(Result response);
    }
}
