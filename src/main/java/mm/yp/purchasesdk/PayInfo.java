package mm.yp.purchasesdk;

/**
 * The item being bought. Its price goes into the transaction id.
 */
public class PayInfo {
	/**
	 * One static price serves the whole process and stays 0 until set.
	 */
	private static int itemPrice = 0;

	public static int getItemPrice() {
		return itemPrice;
	}

	public static void setItemPrice(int price) {
		itemPrice = price;
	}
}
