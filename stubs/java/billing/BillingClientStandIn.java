package billing;

/**
 * Stand-in for the billing service, which is not here (the app names no billing library). A
 * purchase answers unpaid; only a test may set paid, and nothing in the app does.
 */
public class BillingClientStandIn {

    public static boolean paid = false;

    public interface PurchaseCallback {
        void onResult(boolean paid);
    }

    public static void purchase(PurchaseCallback callback) {
        callback.onResult(paid);
    }
}
