package prinenix.geocam.pro.a;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConversionsTest {

	@Test
	public void metersConvertToFeet() {
		assertEquals(3280.8399, f.a(1000), 1e-4);
		assertEquals(1.0, f.a(0.3048), 1e-12);
	}

	@Test
	public void converterGivesUtmAndMgrsOfLatitudeThenLongitude() {
		// On the equator at zone 31's central meridian: easting 500000, northing 0.
		assertEquals("31 N 500000 0", new a().a(0, 3));
		assertEquals("31NEA0000000000", new a().b(0, 3));
	}
}
