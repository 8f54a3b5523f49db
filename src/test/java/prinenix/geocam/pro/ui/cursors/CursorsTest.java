package prinenix.geocam.pro.ui.cursors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

import prinenix.geocam.pro.model.Model;

/**
 * Each cursor drawn as the host program draws it: onto a black frame through a GC whose clipping
 * is the whole frame.
 */
public class CursorsTest {

	private static final Display DISPLAY = Display.getDefault();
	private static final RGB GREEN = new RGB(0, 255, 0), YELLOW = new RGB(255, 255, 0), RED = new RGB(255, 0, 0);

	private static ImageData draw(AbstractCursor cursor, int w, int h) {
		return draw(cursor, w, h, new String[0]);
	}

	/**
	 * The cursor's drawing, followed, when lines are given, by the drawing of those lines alone,
	 * centred at the given heights in the font and colour the cursor left on the GC.
	 */
	private static ImageData draw(AbstractCursor cursor, int w, int h, String[] lines, double... rows) {
		final Image image = new Image(DISPLAY, w, h);
		final GC gc = new GC(image);
		gc.setBackground(DISPLAY.getSystemColor(SWT.COLOR_BLACK));
		gc.fillRectangle(0, 0, w, h);
		gc.setClipping(0, 0, w, h);
		cursor.draw(gc);
		ImageData data = image.getImageData();
		if (lines.length > 0) {
			gc.setBackground(DISPLAY.getSystemColor(SWT.COLOR_BLACK));
			gc.fillRectangle(0, 0, w, h);
			for (int i = 0; i < lines.length; i++) {
				final Point e = gc.stringExtent(lines[i]);
				gc.drawText(lines[i], (int) (0.5 * w - 0.5 * e.x), (int) (rows[i] * h - 0.5 * e.y), true);
			}
			assertArrayEquals(String.join(" / ", lines), image.getImageData().data, data.data);
		}
		gc.dispose();
		image.dispose();
		return data;
	}

	/**
	 * Draws a cursor that setSize has not reached yet. A draw that has not returned after 20 s halts
	 * the test JVM, which fails the run: JUnit's timeout can't serve, as SWT draws on one thread only.
	 */
	private static ImageData drawUnsized(AbstractCursor cursor) {
		final Thread watchdog = new Thread(() -> {
			try {
				Thread.sleep(20000);
				Runtime.getRuntime().halt(1);
			} catch (InterruptedException returned) {
			}
		});
		watchdog.setDaemon(true);
		watchdog.start();
		final ImageData data = draw(cursor, 300, 150);
		watchdog.interrupt();
		return data;
	}

	private static int count(ImageData data, RGB color) {
		int n = 0;
		for (int y = 0; y < data.height; y++) {
			for (int x = 0; x < data.width; x++) {
				n += rgb(data, x, y).equals(color) ? 1 : 0;
			}
		}
		return n;
	}

	private static RGB rgb(ImageData data, int x, int y) {
		return data.palette.getRGB(data.getPixel(x, y));
	}

	private static boolean lit(ImageData data, int x, int y) {
		final RGB c = rgb(data, x, y);
		return c.red + c.green + c.blue > 300;
	}

	@Test
	public void crosshairTiltedBoxTurnsFromGreenToRed() {
		final Cursor cursor = new Cursor();
		cursor.setSize(400, 400);
		cursor.setValues(new double[] { 0, 0 });
		final ImageData level = draw(cursor, 400, 400);
		assertTrue(count(level, GREEN) > 0);
		assertEquals(0, count(level, RED));
		cursor.setValues(new double[] { 0, 10 });
		final ImageData tilted = draw(cursor, 400, 400);
		assertTrue(count(tilted, RED) > 0);
		assertEquals(0, count(tilted, GREEN));
		// Retro, set after another style, has no colours or font of its own: the GC's are used.
		cursor.style = AbstractCursor.Styles.Retro;
		cursor.setSize(400, 400);
		assertTrue(count(draw(cursor, 400, 400), RED) > 0);
	}

	@Test
	public void altitudeShowsFeetOrMeters() {
		final AltitudeGauge gauge = new AltitudeGauge();
		drawUnsized(gauge);
		gauge.setSize(300, 100);
		gauge.setValues(new double[] { 1000 });
		draw(gauge, 300, 100, new String[] { "Alt. 3281ft" }, 0.5);
		gauge.unit = "meters";
		draw(gauge, 300, 100, new String[] { "Alt. 1000m" }, 0.5);
	}

	@Test
	public void compassTapeIsCentredOnTheHeadingUnderTheArrows() {
		final CompassGauge compass = new CompassGauge();
		compass.setSize(400, 100);
		compass.setValues(new double[] { 40 });
		final ImageData onTick = draw(compass, 400, 100);
		assertTrue(lit(onTick, 200, 50));
		final RGB arrow = rgb(onTick, 200, 22);
		assertTrue(arrow.toString(), arrow.red > arrow.green && arrow.green > arrow.blue);
		compass.setValues(new double[] { 45 });
		assertFalse(lit(draw(compass, 400, 100), 200, 50));
	}

	@Test
	public void pitchLadderPutsItsNumbersLeftOrRight() {
		final ElevationGauge gauge = new ElevationGauge();
		gauge.setSize(400, 400);
		// The labelled tick of 5 crosses the row 220, inside the ladder from x 100 to 300.
		gauge.setValues(new double[] { 2.5 });
		final ImageData right = draw(gauge, 400, 400);
		assertTrue(lit(right, 102, 220));
		assertFalse(lit(right, 297, 220));
		gauge.numberPosition = "Left";
		final ImageData left = draw(gauge, 400, 400);
		assertFalse(lit(left, 102, 220));
		assertTrue(lit(left, 297, 220));
	}

	@Test
	public void rollTickOfTheCurrentAngleLiesLevel() {
		final InclinaisonGauge gauge = new InclinaisonGauge();
		gauge.setSize(800, 400);
		gauge.setValues(new double[] { 25 });
		assertTrue(lit(draw(gauge, 800, 400), 450, 200));
		gauge.setValues(new double[] { 25.5 });
		assertFalse(lit(draw(gauge, 800, 400), 450, 200));
	}

	@Test
	public void dateTimeFormatsSetBeforeSetSizeApply() {
		final TimeIndicator time = new TimeIndicator();
		drawUnsized(time);
		time.dateFormat = "dd-MM-yyyy";
		time.timeFormat = "h:mm a";
		time.setSize(300, 150);
		time.setValues(new double[] { 126, 11, 17, 20, 37, 5 });
		draw(time, 300, 150, new String[] { "17-12-2026", "8:37 PM" }, 0.35, 0.65);
	}

	/**
	 * Whether the speed needle covers the point 50 px from the dial's centre at this angle.
	 */
	private static boolean needleAt(SpeedGauge gauge, double degrees) {
		final ImageData data = draw(gauge, 400, 400);
		final double rad = Math.toRadians(degrees);
		return lit(data, 200 + (int) (50 * Math.cos(rad)), 240 - (int) (50 * Math.sin(rad)));
	}

	@Test
	public void speedScaleFollowsTheModelInTheUnitThatSetSizeApplies() {
		final SpeedGauge gauge = new SpeedGauge(DISPLAY);
		gauge.setSize(400, 400);
		gauge.setModel(new Model(3, 30, 12));
		gauge.setValues(new double[] { 30 });
		// 30 of 50 m/sec: 210 - 240 * 0.6 degrees.
		assertTrue(needleAt(gauge, 66));
		// The unit reaches the gauge's override through setSize: 108 of 150 Km/h.
		gauge.unit = "Km/h";
		gauge.setSize(400, 400);
		assertTrue(needleAt(gauge, 210 - 240 * 108 / 150.));
		// 58.3 of 100 knots.
		gauge.unit = "Knots";
		gauge.setSize(400, 400);
		assertTrue(needleAt(gauge, 210 - 240 * 30 * 1.944 / 100));
	}

	@Test
	public void gpsIconShowsTheAccuracyBand() {
		final GpsIndicator gps = new GpsIndicator(DISPLAY);
		// Unsized, it has no icons yet.
		assertEquals(0, count(drawUnsized(gps), GREEN));
		gps.setSize(500, 200);
		final double[][] bands = { { 10, 1, 0, 0 }, { 30, 0, 1, 0 }, { 999, 0, 0, 1 } };
		for (double[] band : bands) {
			gps.setValues(new double[] { 48.8584, 2.2945, 0, band[0] });
			final ImageData data = draw(gps, 500, 200);
			assertEquals("green at " + band[0], band[1] > 0, count(data, GREEN) > 0);
			assertEquals("yellow at " + band[0], band[2] > 0, count(data, YELLOW) > 0);
			assertEquals("red at " + band[0], band[3] > 0, count(data, RED) > 0);
		}
		// Under 25 px wide the icons are 1 px wide.
		gps.setSize(20, 40);
		draw(gps, 20, 40);
	}

	@Test
	public void gpsWithoutFixBlinksItsRedIcon() {
		final GpsIndicator gps = new GpsIndicator(DISPLAY);
		gps.setFps(0);
		gps.setSize(500, 200);
		gps.setValues(new double[] { 48.8584, 2.2945, 0, 1000 });
		// Shown for fps + 2 draws, then hidden.
		assertNotEquals(0, count(draw(gps, 500, 200), RED));
		assertNotEquals(0, count(draw(gps, 500, 200), RED));
		assertEquals(0, count(draw(gps, 500, 200), RED));
	}
}
