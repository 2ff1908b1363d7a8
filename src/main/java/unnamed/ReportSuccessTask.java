/*
 * Receives the final outcome of the pay-type-1 LoginCallback flow started by PayResultHandler,
 * passes it to the caller, and then reports it through InnerBuyService with code 200 or the
 * failure code.
 */
package unnamed;

import com.yao.guang.base.services.function.FunctionInnerBuy;

public class ReportSuccessTask implements PayCallback {
    public final PayResultHandler handler;
    /**
     * The trade number from the order reply, used as the order number in both the result and the
     * report.
     */
    public final String tag;

    public ReportSuccessTask(PayResultHandler handler, String tag) {
        this.handler = handler;
        this.tag = tag;
    }

    @Override
    public void onSuccess() {
        AdDebugLog.logInfo(tag);
        FunctionInnerBuy.PayResult payResult = new FunctionInnerBuy.PayResult();
        payResult.setOrderNo(tag);
        handler.successCallback.onSuccess(payResult);
        InnerBuyService.reportEventStatic(handler.innerBuyService, tag, handler.payType, 200, "");
    }

    @Override
    public void onFailure(int code, String message) {
        // The failure is logged, passed to the caller with the same code and message, and then
        // reported.
        AdDebugLog.logErrorCode(code, message);
        handler.errorCallback.onError(new RequestError(code, message));
        InnerBuyService.reportEventStatic(handler.innerBuyService, tag, handler.payType, code, message);
    }
}
