/*
 * Draws a scrolling vertical ladder for a single value: one horizontal tick per whole unit, a
 * longer labelled line every five units, and two triangular pointers marking the current value at
 * the vertical centre. setValues stores the value and draw reads it. Each draw recomputes the
 * inset area, spacing and tick positions from the GC's current clipping, so the widget follows
 * whatever bounds the caller clips to. Every line and label is painted twice, first in the
 * background colour shifted by SHADOW_OFFSET and then in the foreground colour, which gives a drop
 * shadow. numberPosition picks whether labels sit on the left or the right.
 */
package prinenix.geocam.pro.ui.cursors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class ElevationGauge extends AbstractCursor {

	private static final String	NAME	= "Pitch Indicator";
	
	private static final String NUMBERS_RIGHT	= "Right";
	private static final String NUMBERS_LEFT	= "Left";
	
	/**
	 * Pixel shift of the background-coloured shadow copy that is drawn before each foreground line
	 * or label.
	 */
	private static int			SHADOW_OFFSET	= 1;
	
	/**
	 * Only an exact match with NUMBERS_LEFT gives the left layout; any other string is drawn as
	 * the right layout.
	 */
	public String		numberPosition	= NUMBERS_RIGHT;

	/**
	 * Ticks run from whole-numbers+1 to whole+numbers-1, which is 59 ticks for 30. The same count
	 * sets the spacing, so only the ticks inside the clip show.
	 */
	public int					numbers			= 30;

	public int					margin_horiz	= 3;
	public int					margin_vert		= 10;

	/**
	 * draw replaces both arrays on each call with the two inset edges, measured from the clip
	 * origin.
	 */
	private int[]				xCoords;

	private int[]				yCoords;

	/**
	 * Clipping rectangle the GC had when draw began; it sizes the line widths and places the
	 * pointers.
	 */
	private Rectangle			drawArea		= new Rectangle(0, 0, 1, 1);

	private double				pixelsPerNumber	= 0;

	/**
	 * Half the inset height, which is the y offset where the current value sits.
	 */
	private int					middle			= 0;

	private Rectangle			clipArea;

	private double				value			= 45.5;

	@Override
	public final void setValues(double[] newValues) {

		// An array of any other length leaves the previous value in place.
		if (newValues.length == 1) {
			value = newValues[0];
		}
	}

	public ElevationGauge() {
		super();

		yCoords = new int[numbers + 1];
		xCoords = new int[2];

		updateStyle();
	}

	/**
	 * Draws the widget to the supplied graphics context.
	 */
	@Override
	public final void draw(GC gc) {

		applyColors(gc);
		gc.setAntialias(SWT.ON);

		drawArea = gc.getClipping();

		// The inset is 25% per side horizontally and 10% vertically, so a 400 x 300 area gives x
		// 100..300 and y 30..270.
		xCoords = new int[] { (int) (0.25 * drawArea.width), (int) (drawArea.width - 0.25 * drawArea.width) };
		yCoords = new int[] { (int) (0.10 * drawArea.height), (int) (drawArea.height - 0.10 * drawArea.height) };

		// The clip is narrowed to the inset area so ticks beyond it are cut off; drawArea.x and y
		// are added because the insets are relative.
		gc.setClipping(new Rectangle(
				drawArea.x + xCoords[0],
				drawArea.y + yCoords[0],
				xCoords[1] - xCoords[0],
				yCoords[1] - yCoords[0]));
		clipArea = gc.getClipping();
		
		// With a 240 px clip height and numbers set to 30 this is 6 px per unit, so about 20 units
		// either side of the centre are visible.
		pixelsPerNumber = 0.75 * clipArea.height / numbers;
		middle = (int) (1. * clipArea.height / 2.);
		
		// Java's remainder keeps the sign of value, so 45.5 gives 0.5 and whole 45, while -12.25
		// gives -0.25 and whole -12. Tick i sits at middle + (i - fractional) * pixelsPerNumber,
		// which puts the exact value on the centre line and lets the ladder move smoothly between
		// whole units.
		double			fractional		= value % 1;
		int				whole			= (int) Math.round(value - fractional);
		
		// A fixed sample string sets the label column width (2.5 of its widths) and the label
		// centre (1.25 widths), so the layout doesn't shift as the label digits change.
		Point numberDim = gc.stringExtent("-77");

		for (int i = -numbers + 1; i < numbers; i++) {

			// This also works for negatives, since -10 % 5 is 0; these ticks get a label and run
			// the full width beside the label column.
			if ((whole + i) % 5 == 0) {

				// The label is the negated tick value: with value 45.5, the tick half a unit above
				// centre is labelled -45.
				String str = Integer.toString(-1 * (whole + i));
				// Line width scales with height, with a minimum of 1: a 600 px height gives 3 for
				// labelled lines and 2 for plain ones.
				gc.setLineWidth(Math.max(1, drawArea.height / 200));
				Point dim = gc.stringExtent(str);

				if (numberPosition.equals(NUMBERS_LEFT)) {
					// Drop shadow
					
					gc.setForeground(background);
					gc.drawLine(
							(int) (clipArea.x + 2.5*numberDim.x) + SHADOW_OFFSET,
							clipArea.y + (int) (middle + (i - fractional) * pixelsPerNumber) + SHADOW_OFFSET,
							clipArea.x + clipArea.width + SHADOW_OFFSET,
							clipArea.y + (int) (middle + (i - fractional) * pixelsPerNumber) + SHADOW_OFFSET
							);
					// Text is centred on its tick by subtracting half its height, and drawn
					// transparent so only the glyphs cover the ladder.
					gc.drawText(
							str,
							(int) (clipArea.x + 1.25*numberDim.x - 0.5 * dim.x) + SHADOW_OFFSET,
							clipArea.y + (int) (middle + (i - fractional) * pixelsPerNumber) - (int) (1. * dim.y / 2.) + SHADOW_OFFSET,
							true);

					gc.setForeground(foreground);
					gc.drawLine(
							(int) (clipArea.x + 2.5*numberDim.x),
							clipArea.y + (int) (middle + (i - fractional) * pixelsPerNumber),
							clipArea.x + clipArea.width,
							clipArea.y + (int) (middle + (i - fractional) * pixelsPerNumber)
						);
					gc.drawText(
							str,
							(int) (clipArea.x + 1.25*numberDim.x - 0.5 * dim.x),
							clipArea.y + (int) (middle + (i - fractional) * pixelsPerNumber) - (int) (1. * dim.y / 2.),
							true);
				}
				else {
					// Drop shadow
					gc.setForeground(background);
					// Mirror of the left layout: the line starts at the clip's left edge and stops
					// before the label column on the right.
					gc.drawLine(
							clipArea.x + SHADOW_OFFSET,
							clipArea.y + (int) (middle + (i - fractional) * pixelsPerNumber) + SHADOW_OFFSET,
							(int) (clipArea.x + clipArea.width - 2.5*numberDim.x) + SHADOW_OFFSET,
							clipArea.y + (int) (middle + (i - fractional) * pixelsPerNumber) + SHADOW_OFFSET
							);
					gc.drawText(
							str,
							(int) (clipArea.x + clipArea.width - 1.25*numberDim.x - 0.5 * dim.x) + SHADOW_OFFSET,
							clipArea.y + (int) (middle + (i - fractional) * pixelsPerNumber) - (int) (1. * dim.y / 2.) + SHADOW_OFFSET,
							true);
					
					
					gc.setForeground(foreground);
					gc.drawLine(
							clipArea.x,
							clipArea.y + (int) (middle + (i - fractional) * pixelsPerNumber),
							(int) (clipArea.x + clipArea.width - 2.5*numberDim.x),
							clipArea.y + (int) (middle + (i - fractional) * pixelsPerNumber)								
							);
					gc.drawText(
							str,
							(int) (clipArea.x + clipArea.width - 1.25*numberDim.x - 0.5 * dim.x),
							clipArea.y + (int) (middle + (i - fractional) * pixelsPerNumber) - (int) (1. * dim.y / 2.),
							true);
				}
			}
			else {

				// Unlabelled ticks are shortened by 7.5% of the clip width at both ends, so they
				// read as minor ticks.
				gc.setLineWidth(Math.max(1, drawArea.height / 250));
				if (numberPosition.equals(NUMBERS_LEFT)) {
					
					gc.setForeground(background);
					gc.drawLine(
							(int) (clipArea.x + 2.5*numberDim.x + 0.075 * clipArea.width) + SHADOW_OFFSET,
							clipArea.y + (int) (middle + (i - fractional) * pixelsPerNumber) + SHADOW_OFFSET,
							(int) (clipArea.x + clipArea.width - 0.075 * clipArea.width) + SHADOW_OFFSET,
							clipArea.y + (int) (middle + (i - fractional) * pixelsPerNumber) + SHADOW_OFFSET);
					gc.setForeground(foreground);
					gc.drawLine(
							(int) (clipArea.x + 2.5*numberDim.x + 0.075 * clipArea.width),
							clipArea.y + (int) (middle + (i - fractional) * pixelsPerNumber),
							(int) (clipArea.x + clipArea.width - 0.075 * clipArea.width),
							clipArea.y + (int) (middle + (i - fractional) * pixelsPerNumber));
				}
				else {
					
					gc.setForeground(background);
					gc.drawLine(
							(int) (clipArea.x + 0.075 * clipArea.width) + SHADOW_OFFSET,
							clipArea.y + (int) (middle + (i - fractional) * pixelsPerNumber) + SHADOW_OFFSET,
							(int) (clipArea.x + 0.925 * clipArea.width - 2.5*numberDim.x) + SHADOW_OFFSET,
							clipArea.y + (int) (middle + (i - fractional) * pixelsPerNumber) + SHADOW_OFFSET);
					gc.setForeground(foreground);
					gc.drawLine(
							(int) (clipArea.x + 0.075 * clipArea.width),
							clipArea.y + (int) (middle + (i - fractional) * pixelsPerNumber),
							(int) (clipArea.x + 0.925 * clipArea.width - 2.5*numberDim.x),
							clipArea.y + (int) (middle + (i - fractional) * pixelsPerNumber));
				}
			}

		}

		setupArrow(gc, drawArea);

		// With the 10% vertical insets, drawArea.y + centerY equals clipArea.y + middle up to
		// rounding, so the pointers line up with the current value.
		float	centerY = drawArea.height / 2.f;
		// In the left layout the left pointer is pushed past the label column; in the right layout
		// the right pointer is pulled in by the same 2.5 widths.
		float multiX = numberPosition.equals(NUMBERS_LEFT) ? 2.50f*numberDim.x : 0;
		float	offsetX = numberPosition.equals(NUMBERS_LEFT) ? 0f : -2.5f*numberDim.x;

		// Indictors
		Path p1 = new Path(gc.getDevice());
		// Each pointer is a triangle with its tip pointing inward, 15% of the clip width long, and
		// its base spanning 0.96 to 1.04 of centerY.
		p1.moveTo(
				clipArea.x + multiX + 0.15f * clipArea.width,
				drawArea.y + centerY
				);
		p1.lineTo(
				clipArea.x + multiX,
				drawArea.y + 0.96f * centerY
				);
		p1.lineTo(
				clipArea.x + multiX,
				drawArea.y + 1.04f * centerY
				);
		p1.close();
		// The triangle is filled and then outlined, so it gets an edge in the current colours.
		gc.fillPath(p1);
		gc.drawPath(p1);
				
		Path p2 = new Path(gc.getDevice());
		p2.moveTo(
				clipArea.x + 0.85f * clipArea.width + offsetX,
				drawArea.y + centerY
				);
		p2.lineTo(
				clipArea.x + clipArea.width + offsetX,
				drawArea.y + 0.96f * centerY
				);
		p2.lineTo(
				clipArea.x + clipArea.width + offsetX,
				drawArea.y + 1.04f * centerY
				);
		
		p2.close();
		gc.fillPath(p2);
		gc.drawPath(p2);

		// Paths hold native resources and are created anew on every draw, so both are disposed
		// before returning.
		p1.dispose();
		p2.dispose();
		
	}
	
	@Override
	public final String getName() {
		return NAME;
	}

	
	@Override
	public final String[] getOptions(String property) {
		// A null property throws, as any switch on a null String does; an unknown property gets an
		// empty array.
		switch (property) {
			case "style":
				return new String[] {
						AbstractCursor.Styles.Bright.name(),
						AbstractCursor.Styles.Army.name()};

			case "numberPosition":
				return new String[] {NUMBERS_LEFT, NUMBERS_RIGHT};
				
			default:
				return new String[]{};
		}
	}

	
	@Override
	protected final int getFontSize() {
		// For a height of 400 this is 20.
		return (int) (1.0 * height / 20.0);
	}

	
	@Override
	protected final int[] getValidZones() {
		return new int[] {3,5};
	}
	
}
