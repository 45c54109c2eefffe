package mm.yp.purchasesdk.core;

/**
 * Handles a purchase's result; PurchaseConfig holds one.
 */
public class PurchaseHandler {
}
