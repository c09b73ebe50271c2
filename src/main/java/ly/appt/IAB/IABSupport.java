/*
 * Wraps the store's billing service as one shared instance that is built on first use with this
 * build's product list, which falls back to an empty list. isPurchased asks the service for the
 * purchased products among that list and checks for the effect's SKU. purchaseEffect starts the
 * store's purchase flow for that SKU and turns the store's result code into one call of success or
 * error on the caller's callback. A free effect's getSKU throws FreeEffectException, which reaches
 * the caller before the store is asked.
 */
package ly.appt.IAB;

import android.app.Activity;

import com.android.vending.billing.InAppBillingService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ly.appt.ALAppController;
import ly.appt.ZaldatixApplication;
import ly.appt.model.Effect;
import ly.appt.model.FreeEffectException;

/**
 * In-app purchases through the Play store's billing service, for the products this build sells
 * (ALAppController.getProductArray()).
 */
public class IABSupport {
    private static IABSupport instance;

    private final InAppBillingService service;
    private final List<String> products;

    private IABSupport() {
        service = new InAppBillingService(ZaldatixApplication.context());
        String[] productArray = ALAppController.getProductArray();
        // Arrays.asList gives a fixed-size view of the controller's array, so the list is never
        // resized here.
        products = productArray == null ? Collections.<String>emptyList() : Arrays.asList(productArray);
    }

    /**
     * Synchronized, so two threads calling at once on first use still create only one service.
     */
    public static synchronized IABSupport getInstance() {
        if (instance == null) {
            instance = new IABSupport();
        }
        return instance;
    }

    /**
     * Asks the store on every call, so a purchase made elsewhere shows at once.
     */
    public boolean isPurchased(Effect effect) throws FreeEffectException {
        return service.getPurchases(products).contains(effect.getSKU());
    }

    public void purchaseEffect(Activity activity, Effect effect, final IABSupportCallback callback) throws FreeEffectException {
        service.launchPurchaseFlow(activity, effect.getSKU(), new InAppBillingService.OnPurchaseFinishedListener() {
            @Override
            public void onPurchaseFinished(int result, String sku) {
                // Any code other than RESULT_OK, including a cancelled flow, is reported as error.
                if (result == InAppBillingService.RESULT_OK) {
                    callback.success();
                } else {
                    callback.error();
                }
            }
        });
    }
}
