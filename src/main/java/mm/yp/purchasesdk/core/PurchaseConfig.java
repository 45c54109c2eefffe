/*
 * Holds the settings for one purchase: a PayInfo, handler, price, channel and enabled flag can be
 * set, but only the PayInfo can be read back. The other fields keep their starting values, such as
 * enabled true and empty strings.
 */
package mm.yp.purchasesdk.core;

import mm.yp.purchasesdk.PayInfo;

public class PurchaseConfig {

	private final int version = 1;
	private String channel;
	private boolean enabled = true;
	/**
	 * ready and valid are boxed Boolean objects that start at false; no method shown here changes
	 * them.
	 */
	private Boolean ready = false;
	private Boolean valid = false;
	private String orderId = "";
	private String productName = "";
	private PurchaseHandler purchaseHandler;
	private PayInfo payInfo;
	private String price = "";
	private String tag = "";
	private boolean paused = false;

	public PurchaseConfig() {
	}

	public PayInfo getPayInfo() {
		return payInfo;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPayInfo(PayInfo payInfo) {
		this.payInfo = payInfo;
	}

	public void setPurchaseHandler(PurchaseHandler purchaseHandler) {
		this.purchaseHandler = purchaseHandler;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
}
