/*
 * Stand-in for the store's billing service on the host device. It takes no payment: a buy request
 * is answered with BILLING_UNAVAILABLE and no BUY_INTENT. Only a test's own call to
 * recordPurchase makes a SKU owned; getPurchases then lists it.
 */
package device;

import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

public class BillingService extends IInAppBillingService.Stub {

	public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
	private static final int BILLING_UNAVAILABLE = 3;

	private final ArrayList<String> ownedSkus = new ArrayList<String>();

	public void recordPurchase(String sku) {
		ownedSkus.add(sku);
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> purchaseData = new ArrayList<String>();
		for (String sku : ownedSkus) {
			purchaseData.add("{\"packageName\":\"" + packageName + "\",\"productId\":\"" + sku
					+ "\",\"purchaseState\":0}");
		}
		Bundle owned = new Bundle();
		owned.putInt("RESPONSE_CODE", 0);
		owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(ownedSkus));
		owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchaseData);
		return owned;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Bundle refused = new Bundle();
		refused.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
		return refused;
	}
}
