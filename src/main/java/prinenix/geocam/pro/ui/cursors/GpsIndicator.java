/*
 * Draws a GPS readout: the position as text on the upper third of an inset area and an accuracy
 * line on the lower third, with an icon chosen by accuracy band. setValues stores latitude,
 * longitude and accuracy from a four-element array. updateStyle rebuilds the three icons and two
 * fonts from the current width and style, and draw cannot show icons until it has loaded them.
 * draw formats the position in the chosen gpsFormat, shrinks the fonts until that text fits, then
 * paints each string with a one-pixel shadow. When accuracy exceeds 999 the red icon blinks, paced
 * by fps.
 */
package prinenix.geocam.pro.ui.cursors;

import java.text.DecimalFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

import prinenix.geocam.pro.a.a;
import prinenix.geocam.pro.a.f;
import prinenix.geocam.pro.model.b;

public class GpsIndicator extends AbstractCursor {

	private static final String	NAME				= "GPS Data";

	private static final String	FORMAT_DECIMAL		= "Decimal";
	private static final String	FORMAT_DEG_MIN_SEC	= "DegMinSec";
	private static final String	FORMAT_MGRS			= "MGRS";
	private static final String	FORMAT_UTM			= "UTM";

	private static final String	UNIT_METERS			= "Meters";
	private static final String	UNIT_FEET			= "Feet";

	/**
	 * A value that matches none of the four formats leaves the position text empty.
	 */
	public String				gpsFormat			= FORMAT_DECIMAL;
	public String				distanceUnit		= UNIT_METERS;
	
	private static final String	GPS_GREEN			= "gpsgreen.png";
	private static final String	GPS_YELLOW			= "gpsyellow.png";
	private static final String	GPS_RED				= "gpsred.png";

	private Image				gpsGreen;
	private Image				gpsYellow;
	private Image				gpsRed;

	private static int			SHADOW_OFFSET		= 1;

	private Display				display;
	
	private a converter = new a();
	private Font				font1;
	private Font				font2;

	private double				lat					= 0.0;
	private double				lon					= 0.0;
	/**
	 * It is printed with an m suffix under Meters, so it is taken to be in meters.
	 */
	private double				acc					= 0.0;

	private int[]				xCoords;
	private int[]				yCoords;

	private Rectangle			drawArea			= new Rectangle(0, 0, 1, 1);

	private Rectangle			clipArea;
	
	final DecimalFormat			decimal				= new DecimalFormat("0.000000");
	/**
	 * Rounds to a whole number, so seconds and accuracy show without decimals.
	 */
	final DecimalFormat			entire				= new DecimalFormat("#");
	final String ACCURACY            = "Accuracy: ";

	/**
	 * Blink state for the band-0 case: flashCount counts draws, and doDraw toggles after each run
	 * of fps + 2 of them.
	 */
	private int fps = 30;
	private int flashCount = 0;
	private boolean doDraw = true;
	
	/**
	 * Scale applied to getFontSize while the text is too wide; it persists across draws until
	 * updateStyle resets it to 1.
	 */
	private float				fontSizeFactor		= 1.0f;

	public GpsIndicator(Display display) {
		super();

		yCoords = new int[2];
		xCoords = new int[2];

		this.display = display;

		updateStyle();
	}
	
	public final void setFps(int fps) {
		this.fps = fps;
	}

	/**
	 * Draws the widget to the supplied graphics context.
	 */
	@Override
	public final void draw(GC gc) {

		applyColors(gc);
		// The font is set before measuring so the fit loop below starts from the current font.
		gc.setFont(font1);
		
		String latStr, lonStr, posString = "";
		// Zero counts as N or E; the hemisphere goes in the prefix and only the magnitude is
		// formatted.
		String latPrefix = lat >= 0 ? "N" : "S";
		String lonPrefix = lon >= 0 ? "E" : "W";

		if (gpsFormat.equals(FORMAT_DECIMAL)) {
			latStr = decimal.format(Math.abs(lat));
			lonStr = decimal.format(Math.abs(lon));
			// For -33.5, 151.25 this gives "33.500000 S ; 151.250000 E".
			posString = latStr + " " + latPrefix + " ; " + lonStr + " " + lonPrefix;
		}
		else if (gpsFormat.equals(FORMAT_DEG_MIN_SEC)) {
			double[] latVals = toDegMinSec(lat);
			double[] lonVals = toDegMinSec(lon);

			// For 48.8583 the parts are 48, 51 and 29.88, shown as 48°51'30".
			latStr = entire.format(latVals[0]) + "\u00b0" + entire.format(latVals[1]) + "'"
					+ entire.format(latVals[2]) + "\"";
			lonStr = entire.format(lonVals[0]) + "\u00b0" + entire.format(lonVals[1]) + "'"
					+ entire.format(lonVals[2]) + "\"";
			posString = latStr + " " + latPrefix + " ; " + lonStr + " " + lonPrefix;
		}
		else if (gpsFormat.equals(FORMAT_MGRS)) {
			// posString is whatever the converter returns for these coordinates.
			posString = converter.b(lat, lon);
		}
		else if (gpsFormat.equals(FORMAT_UTM)) {
			posString = converter.a(lat, lon);
		}

		// Adjust font size so the string is comfortably within the frame, down to a size of 1
		while (gc.stringExtent(posString).x > 0.85 * width && (int) (fontSizeFactor*getFontSize()) > 1) {
			
			// Each pass disposes both fonts, cuts the factor by 5%, rebuilds the fonts in the
			// current style and measures again. A base size of 20 goes 19, 18, 17 and so on until
			// the text fits in 85% of the width or the size reaches 1.
			if (font1	!= null) {
				font1.dispose();
			}
			if (font2 != null) {
				font2.dispose();
			}
			
			fontSizeFactor *= 0.95;
			switch (style) {
			case Army:
				font1 = new Font(Display.getDefault(),"Cockpit", (int) (fontSizeFactor*getFontSize()), SWT.BOLD);
				font2 = new Font(Display.getDefault(),"Cockpit", (int) (fontSizeFactor*getFontSize()*.9), SWT.BOLD);
				break;
			case Bright:
				font1 = new Font(Display.getDefault(),"Tahoma", (int) (fontSizeFactor*getFontSize()), SWT.BOLD);
				font2 = new Font(Display.getDefault(),"Tahoma", (int) (fontSizeFactor*getFontSize()*.9), SWT.BOLD);
				break;
			}
			gc.setFont(font1);
		}
		
		gc.setAntialias(SWT.ON);

		drawArea = gc.getClipping();

		// The inset is 5% per side, so a 500 px width gives x 25..475.
		xCoords = new int[] { (int) (0.05 * drawArea.width), (int) (drawArea.width - 0.05 * drawArea.width) };
		yCoords = new int[] { (int) (0.05 * drawArea.height), (int) (drawArea.height - 0.05 * drawArea.height) };

		gc.setClipping(new Rectangle(
				drawArea.x + xCoords[0],
				drawArea.y + yCoords[0],
				xCoords[1] - xCoords[0],
				yCoords[1] - yCoords[0]));
		clipArea = gc.getClipping();
		
		// The two text rows are centred at one third and two thirds of the inset height, and both
		// are centred horizontally.
		int				yPos = (int) (1. * clipArea.height / 3.);
		int				accuracyYPos = (int) (2. * clipArea.height / 3.);
		int				xPos = (int) (1. * clipArea.width / 2.);

		// The font is set again after applyColors so the measured extent matches the font that is
		// drawn.
		applyColors(gc);
		gc.setFont(font1);
		
		Point dim = gc.stringExtent(posString);
		
		int xp = (int) (xPos - 1. * dim.x / 2.);
		int yp = (int) (yPos - 1. * dim.y / 2.);

		gc.setForeground(background);
		gc.drawText(posString, clipArea.x + xp + SHADOW_OFFSET, clipArea.y + yp + SHADOW_OFFSET, true);
		gc.setForeground(foreground);
		gc.drawText(posString, clipArea.x + xp, clipArea.y + yp, true);
		// Accuracy in the second row
		int bars = 0;
		
		// Bands: above 999 gives 0, above 30 up to 999 gives 1, above 10 up to 30 gives 2, and 10
		// or less, including negatives, gives 3. Exactly 30 falls in band 2.
		if( acc > 999) {
			bars = 0;
		}
		else if( acc > 30) {
			bars = 1;
		}
		else if( acc > 10) {
			bars = 2;
		}
		else {
			bars = 3;
		}
		
		gc.setFont(font2);
		// Under Feet the value passed through f.a is printed with an ft suffix. The string is
		// measured even in band 0, because the blinking icon is centred on where the text would
		// sit.
		String accuracyString = ACCURACY + (distanceUnit.equals(UNIT_METERS) ? entire.format(acc)+"m" : entire.format(f.a(acc))+"ft");
		 dim = gc.stringExtent(accuracyString);
		xp = (int) (xPos - 1. * dim.x / 2.);
		yp = (int) (accuracyYPos - 1. * dim.y / 2.);
		if (bars > 0) /* no accuracy at all gets no text */ {
			gc.setForeground(background);
			gc.drawText(accuracyString,
				clipArea.x + xp + SHADOW_OFFSET,
				clipArea.y + yp + SHADOW_OFFSET,
				true);
			gc.setForeground(foreground);
			gc.drawText(accuracyString,
				clipArea.x + xp,
				clipArea.y + yp,
				true);
		}
		
		// The full clip is restored so icons placed left of the text aren't cut off by the inset
		// area.
		gc.setClipping(drawArea);
		
		// Icons exist only after updateStyle has run with width above 0. Until then no icon is drawn.
		if( gpsGreen==null || gpsYellow==null || gpsRed==null ) return;
		
		// Every icon is placed using the green icon's bounds.
		Rectangle gpsbounds = gpsGreen.getBounds();
		switch(bars) {
		case 0:
			// Band 0 centres the icon on the accuracy text's position.
			xp = clipArea.x + (int) (xp + 0.5 * dim.x - 0.5 * gpsbounds.width);
			yp = clipArea.y + (int) (yp + 0.5 * (dim.y - gpsbounds.height));
			if( doDraw ) {
				gc.drawImage(
						gpsRed,
						xp,
						yp);	
			}
			// With fps 30, doDraw flips after 32 draws; the count only advances while in band 0.
			if( flashCount++ > fps ) {
				flashCount = 0;
				doDraw = !doDraw;
			}
			break;
		// Bands 1 to 3 place the icon left of the accuracy text, ending half an icon width before
		// it and centred on its height.
		case 1:
			gc.drawImage(
					gpsRed,
					clipArea.x + (int) (xp - 1.5 * gpsbounds.width),
					clipArea.y + (int) (yp + 0.5 * (dim.y - gpsbounds.height)));
			break;
		case 2:
			gc.drawImage(
					gpsYellow,
					clipArea.x + (int) (xp - 1.5 * gpsbounds.width),
					clipArea.y + (int) (yp + 0.5 * (dim.y - gpsbounds.height)));
			break;
		case 3:
			gc.drawImage(
					gpsGreen,
					clipArea.x + (int) (xp - 1.5 * gpsbounds.width),
					clipArea.y + (int) (yp + 0.5 * (dim.y - gpsbounds.height)));
			break;
		}
	}
	
	/**
	 * Returns degrees, minutes, seconds and sign for the magnitude; draw reads only the first
	 * three and takes the hemisphere from the prefix.
	 */
	private static double[] toDegMinSec(double coord) {
		double absCoord = Math.abs(coord);

		int degs = (int) Math.floor(absCoord);

		double rem = Math.abs(absCoord - (int) Math.floor(absCoord)) * 60;

		int min = (int) Math.floor(rem);
		double sec = Math.abs(rem - (int) Math.floor(rem)) * 60;
		int sign = 1;

		if (coord < 0) {
			sign = -1;
		}

		return new double[] { degs, min, sec, sign };
	}
	@Override
	public final String getName() {
		return NAME;
	}
	@Override
	public final String[] getOptions(String property) {
		switch (property) {
			case "style":
				return new String[] {
						AbstractCursor.Styles.Bright.name(),
						AbstractCursor.Styles.Army.name()};
			case "distanceUnit":
				return new String[] {UNIT_METERS, UNIT_FEET};
			case "gpsFormat":
				return new String[] {FORMAT_DECIMAL, FORMAT_DEG_MIN_SEC, FORMAT_MGRS, FORMAT_UTM};
			default:
				return new String[]{};
		}
	}
	@Override
	public final void setValues(double[] newValues) {
	
		// Index 2 is ignored; an array of any other length leaves all three values unchanged.
		if (newValues.length == 4) {
			lat = newValues[0];
			lon = newValues[1];
			acc = newValues[3];
		}
	}
	@Override
	public final void updateStyle() {
	
		// Restarts the fit loop at full size, since the fonts are rebuilt here from getFontSize.
		fontSizeFactor = 1.0f;
		
		disposeImage(gpsGreen);
		disposeImage(gpsYellow);
		disposeImage(gpsRed);
		
		if (font1 != null) {
			font1.dispose();
		}
		if (font2 != null) {
			font2.dispose();
		}
		
		// When width is not positive, no new icons are loaded; if none were ever loaded, draw
		// skips the icons. A 500 px width gives 20 px icons.
		if( width>0 ) {
			final int iconWidth = Math.max(1, (int)(1. * width / 25.));
			gpsGreen = b.a(display, b.a(display, GPS_GREEN), iconWidth, true);
			gpsYellow = b.a(display, b.a(display, GPS_YELLOW), iconWidth, true);
			gpsRed = b.a(display, b.a(display, GPS_RED), iconWidth, true);
		}

		// The font switch below reads style after the inherited update has run.
		super.updateStyle();
		switch (style) {
		case Army:
			font1 = new Font(Display.getDefault(),"Cockpit", getFontSize(), SWT.BOLD);
			font2 = new Font(Display.getDefault(),"Cockpit", (int) (getFontSize()*.9), SWT.BOLD);
			break;
		case Bright:
			font1 = new Font(Display.getDefault(),"Tahoma", getFontSize(), SWT.BOLD);
			font2 = new Font(Display.getDefault(),"Tahoma", (int) (getFontSize()*.9), SWT.BOLD);
			break;
		}
	}

	/**
	 * Skips null images and ones already disposed, so repeated updateStyle calls never dispose an
	 * image twice.
	 */
	private static void disposeImage(Image image) {
		
		if (image != null && !image.isDisposed()) {
			image.dispose();
		}
	}

	@Override
	protected final int getFontSize() {
		// A 500 px width gives 20, and font2 at 90% of it gives 18.
		return (int) (1. * width / 25.);
	}

	@Override
	protected final int[] getValidZones() {
		return new int[] {0,1,2,6,7,8};
	}

}
