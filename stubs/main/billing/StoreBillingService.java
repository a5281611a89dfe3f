package billing;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app store's in-app billing service, which can't be had here. It answers as
 * the store does for a user who has not paid: a purchase fails and nothing is owned. Only a
 * test's own call to setPurchased makes a product answer paid; no start or setting calls it.
 */
public class StoreBillingService {

    private static final Set<String> purchased = new HashSet<>();

    /** Asks the store to buy sku; true only when the store reports it paid. */
    public static boolean purchase(String sku) {
        return purchased.contains(sku);
    }

    /** For a test's own call only. */
    public static void setPurchased(String sku, boolean paid) {
        if (paid) {
            purchased.add(sku);
        } else {
            purchased.remove(sku);
        }
    }
}
