package prinenix.geocam.pro.a;

/**
 * Unit conversion for distances shown in feet.
 */
public class f {

	private static final double METERS_PER_FOOT = 0.3048;

	/**
	 * meters converted to feet.
	 */
	public static double a(double meters) {
		return meters / METERS_PER_FOOT;
	}
}
