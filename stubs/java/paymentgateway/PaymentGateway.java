// Stand-in for the online payment gateway that took the money for a ticket booking: a billing
// service that is not in this tree and cannot be reached from here. It takes no money and answers
// every payment as not paid; only a test, by code in this package among the tests, can set
// PaymentGateway.paid to make it answer paid.
package paymentgateway;

import java.util.Locale;
import java.util.UUID;

public final class PaymentGateway {

    /**
     * False for every run of the app; nothing outside the tests sets it.
     */
    static boolean paid = false;

    /**
     * The gateway's answer to one payment.
     */
    public static final class Answer {
        private final boolean paid;
        private final String paymentId;
        private final String response;

        Answer(boolean paid, String paymentId, String response) {
            this.paid = paid;
            this.paymentId = paymentId;
            this.response = response;
        }

        public boolean isPaid() {
            return paid;
        }

        /**
         * The gateway's id of the payment; null when it was not paid.
         */
        public String getPaymentId() {
            return paymentId;
        }

        /**
         * The answer as the gateway words it, for the user to read.
         */
        public String getResponse() {
            return response;
        }
    }

    public interface Callback {
        void onAnswer(Answer answer);
    }

    private PaymentGateway() {
    }

    /**
     * Asks the gateway to take amount for the order and hands its answer to callback.
     */
    public static void pay(String orderId, float amount, Callback callback) {
        String sum = String.format(Locale.US, "%.2f", amount);
        Answer answer;
        if (paid) {
            String paymentId = UUID.randomUUID().toString();
            answer = new Answer(true, paymentId, "Status: paid\nOrder: " + orderId
                    + "\nAmount: " + sum + "\nPayment: " + paymentId);
        } else {
            answer = new Answer(false, null, "Status: not paid\nOrder: " + orderId
                    + "\nAmount: " + sum + "\nThe payment gateway is not available.");
        }
        callback.onAnswer(answer);
    }
}
