/*
 * Shows a date line above a time line, both centred horizontally. setValues builds the displayed
 * instant from six numbers; updateStyle turns the public format strings into formatters and resets
 * the font scale. draw shrinks the font in 5% steps until each line fits.
 */
package prinenix.geocam.pro.ui.cursors;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

public class TimeIndicator extends AbstractCursor {
	protected static final String NAME = "Date Time";
	
	/**
	 * Current time until setValues supplies one.
	 */
	private Date dateTime = new Date(System.currentTimeMillis());
	/**
	 * Declared here, so getFontSize reads the size passed to setSize.
	 */
	private int width, height;
	public String dateFormat = "dd/MM/yyyy";
	public String timeFormat = "H:mm:ss";
	/**
	 * Formatters are rebuilt only in updateStyle, so assigning dateFormat or timeFormat alone
	 * leaves the output unchanged.
	 */
	private SimpleDateFormat timeF = new SimpleDateFormat(timeFormat);
	private SimpleDateFormat dateF = new SimpleDateFormat(dateFormat);
	/**
	 * Multiplier on getFontSize, lowered by draw and reset to 1 by updateStyle.
	 */
	float fontSizeFactor = 1.0f;
	

	public TimeIndicator() {
		updateStyle();
	}

	@Override
	public final void draw(GC gc) {
		String dateText = dateF.format(dateTime);
		String timeText = timeF.format(dateTime);

		applyColors(gc);

		gc.setFont(font);

		// Shrinks the font until each line is at most 20% of the height, or its size is 1. The
		// reduced factor persists until updateStyle.
		while (gc.stringExtent(dateText).y > 0.2 * height && (int) (fontSizeFactor*getFontSize()) > 1) {
			updateFont();
			gc.setFont(font);
		}
		while (gc.stringExtent(timeText).y > 0.2 * height && (int) (fontSizeFactor*getFontSize()) > 1) {
			updateFont();
			gc.setFont(font);
		}

		Point dateSize = gc.stringExtent(dateText);
		Point timeSize = gc.stringExtent(timeText);

		gc.setAntialias(SWT.ON);
		Rectangle clipping = gc.getClipping();

		// The date's centre is at 35% of the clip height and the time's at 65%.
		int dtx = (int) (clipping.x + 0.5 * clipping.width - 0.5 * dateSize.x);
		int dty = (int) (clipping.y + 0.35 * clipping.height - 0.5 * dateSize.y);

		int ttx = (int) (clipping.x + 0.5 * clipping.width - 0.5 * timeSize.x);
		int tty = (int) (clipping.y + 0.65 * clipping.height - 0.5 * timeSize.y);

		gc.drawText(dateText, dtx, dty, true);
		gc.drawText(timeText, ttx, tty, true);

	}

	private void updateFont() {
		// Each call frees the old font, scales the size by 0.95 and builds a new font for the
		// style.
		if (font != null) {
			font.dispose();
		}
		fontSizeFactor = (float) (fontSizeFactor * 0.95);
		switch (style) {
		case Bright: {
			font = new Font(Display.getDefault(), "Tahoma", (int) (fontSizeFactor*getFontSize()), SWT.BOLD);
			break;
		}
		case Army: {
			font = new Font(Display.getDefault(), "Cockpit", (int) (fontSizeFactor*getFontSize()), SWT.BOLD);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public final String[] getOptions(String key) {
		switch (key) {
		case "dateFormat":
			return new String[] { "dd/MM/yyyy", "MM/dd/yyyy",
					"dd-MM-yyyy", "dd-MMM-yyyy", "MM-dd-yyyy", "MMM-yy", "MM-yyyy", "z" };
		case "timeFormat":
			return new String[] { "h:mm a", "H:mm", "h:mm:ss a", "H:mm:ss" };
		case "style":
			return new String[] { Styles.Bright.name(), Styles.Army.name() };
		default:
			return new String[] {};
		}
	}

	@Override
	public final void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		// Re-running updateStyle resets the shrink factor so the font can grow again at the new
		// size.
		updateStyle();
	}

	@Override
	public final void setValues(double[] values) {
		// java.util.Date's constructor takes the year minus 1900 and a zero-based month; fractions
		// are truncated.
		dateTime = new Date((int) values[0], (int) values[1], (int) values[2],
				(int) values[3], (int) values[4], (int) values[5]);
	}

	@Override
	protected final int getFontSize() {
		// One fifth of the height; draw then allows each line at most 20% of it.
		return (int) (1.0 * height / 5.0);
	}

	@Override
	protected final int[] getValidZones() {
		return new int[] { 0, 2, 6, 8 };
	}

	@Override
	public final void updateStyle() {
		super.updateStyle();
		// Undoes any shrinking done by draw.
		fontSizeFactor = 1.0f;
		timeF = new SimpleDateFormat(timeFormat);
		dateF = new SimpleDateFormat(dateFormat);
	}

	@Override
	public final String getName() {
		return NAME;
	}
}
