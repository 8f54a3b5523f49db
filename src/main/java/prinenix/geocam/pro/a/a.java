package prinenix.geocam.pro.a;

import mil.nga.mgrs.MGRS;
import mil.nga.mgrs.utm.UTM;
import mil.nga.grid.features.Point;

/**
 * Position text in military grid formats, handed on to the mil.nga mgrs package.
 */
public class a {

	/**
	 * UTM text of a position in degrees.
	 */
	public String a(double lat, double lon) {
		return UTM.from(Point.point(lon, lat)).toString();
	}

	/**
	 * MGRS text of a position in degrees.
	 */
	public String b(double lat, double lon) {
		return MGRS.from(Point.point(lon, lat)).toString();
	}
}
