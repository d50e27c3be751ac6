// Stand-in for the billing library's callbacks.
package com.alawar.biglib.payments;

public interface PaymentListener
{
    void onPaymentFacadeInitFinished();
    void onPaymentFacadeInitFailed(int errorCode);
    void onConsume(Payment paymentResponse);
    void onPurchased(Payment paymentResponse);
    void onCanceled(Payment paymentResponse, int cancelType);
    void onRefunded(Payment paymentResponse);
}
