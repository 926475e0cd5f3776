// Stand-in for the pay SDK's H5 pay callback (billing service, not served by any registry).
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}
