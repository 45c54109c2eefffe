package mm.yp.purchasesdk.fingerprint;

public class IdentifyApp {

	/**
	 * Joins the parts, in the order given and with no separator, into the transaction id.
	 */
	public static String generateTransactionID(String timestamp, String tradeId, String price,
			String cpCode, String channel, String imei, String imsi) {
		// A null part shows up as "null" in the id, since Java string joining writes it so.
		return timestamp + tradeId + price + cpCode + channel + imei + imsi;
	}
}
