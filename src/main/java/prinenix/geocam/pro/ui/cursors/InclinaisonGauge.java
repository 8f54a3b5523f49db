/*
 * Draws a roll scale as an arc of ticks on a circle whose centre lies far outside the widget, so
 * the visible part looks like a gently curved ruler that scrolls as the roll changes. setValues
 * stores the roll, negated when labels are on the left. draw derives an inner rectangle from the
 * GC clipping, places ticks for about thirty units either side of the value, and ends with two
 * triangular pointers at mid-height marking the current value. numberPosition chooses whether the
 * arc and labels sit on the left or the right, and both setValues and draw read it.
 */
package prinenix.geocam.pro.ui.cursors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Transform;

public class InclinaisonGauge extends AbstractCursor {
	private static final String NAME = "Roll Indicator";
	private static final String NUMBERS_RIGHT = "Right";
	private static final String NUMBERS_LEFT = "Left";
	/**
	 * Any string other than NUMBERS_LEFT takes the right-hand branches in both setValues and draw.
	 */
	public String numberPosition = NUMBERS_LEFT;
	/**
	 * Pixel offset of the background-coloured copy drawn under each tick and label as a shadow.
	 */
	private static int SHADOW_OFFSET = 1;
	/**
	 * Half-width of the visible window in roll units: draw covers the rounded value minus 29 to
	 * plus 29.
	 */
	public int numbers = 30;
	public int margin_horiz = 3;
	public int margin_vert = 10;
	private int[] xCoords;
	private int[] yCoords;
	private Rectangle drawArea = new Rectangle(0, 0, 1, 1);
	private double ppn = 0;
	private int middle = 0;
	private Rectangle clip2;
	/**
	 * Roll after the sign change in setValues; shows 25 until the first update.
	 */
	private double value = 25;

	@Override
	public final void setValues(double[] values) {
		// Inputs with any other count are ignored, so the previous value stays on screen.
		if (values.length != 1) {
			return;
		}
		// With labels on the left, a roll of 12 is stored as -12, so the tick i = -12 lands at the
		// centre and its label, -1 * i, reads 12.
		int factor = (numberPosition.equals(NUMBERS_LEFT)) ? -1 : 1;

		value = factor * values[0];
	}

	public InclinaisonGauge() {
		yCoords = new int[numbers + 1];
		xCoords = new int[2];
		updateStyle();

	}

	@Override
	public final void draw(GC gc) {
		applyColors(gc);
		gc.setAntialias(SWT.ON);
		// Initialize drawArea and clip
		drawArea = gc.getClipping();
		// Insets 25% of the width on each side and 10% of the height top and bottom; a 400x300
		// clip gives xCoords {100,300}, yCoords {30,270} and an inner clip of 200x240 at offset
		// (100,30).
		double percentX = 0.25;
		double percentY = 0.10;
		xCoords = new int[] { (int) (percentX * drawArea.width),
				(int) (drawArea.width - percentX * drawArea.width) };
		yCoords = new int[] { (int) (percentY * drawArea.height),
				(int) (drawArea.height - percentY * drawArea.height) };

		gc.setClipping(new Rectangle((drawArea.x + xCoords[0]),
				(drawArea.y + yCoords[0]), xCoords[1] - xCoords[0],
				yCoords[1] - yCoords[0]));
		// clip2 is the frame for every tick, label and pointer below.
		clip2 = gc.getClipping();

		ppn = 0.75 * clip2.height / numbers;
		middle = (int) (1.0 * clip2.height / 2.0f);
		int vertical = (int) (0.5 * clip2.height);
		// Get width label
		Point wLabel = gc.stringExtent("-77");
		// circle radius
		float radius = (float) (2.5 * drawArea.width);

		// Radii are measured from a centre at clip2.x + radius, so at angle 0 large ticks run from
		// 2.5 label widths inside clip2's left edge to its right edge, small ticks cover that span
		// pulled in by 7.5% of clip2's width at both ends, and labels are centred 1.25 label
		// widths in.
		float smallTicksOuterRadius = (float) (radius - 2.5 * wLabel.x - 0.075 * clip2.width);
		float smallTicksInnerRadius = (float) (radius - clip2.width + 0.075 * clip2.width);
		float largeTicksInnerRadius = radius - clip2.width;
		float legendsCenterRadius = (float) (radius - 1.25 * wLabel.x);
		float largeTicksOuterRadius = (float) (radius - 2.5 * wLabel.x);
		// Restores the full clipping so labels and pointers outside the inner rectangle are not
		// cut off.
		gc.setClipping(drawArea);

		double coord = 200;
		// Degrees of arc per roll unit, smaller for taller areas: a clip2 height of 240 gives
		// sqrt(200/240), about 0.913.
		double factor = Math.sqrt(coord / clip2.height);
		for (int i = (int) Math.round(value - numbers + 1); i < Math
				.round(value + numbers); ++i) {
			// Rolls beyond ±90 get no tick.
			if (i <= 90 && i >= -90) {
				// Angle 0 puts a tick on the middle row, where the pointers aim; the sign flips
				// for the right layout, whose circle centre lies to the left.
				double rad = Math.toRadians(factor * (i - value))
						* (numberPosition.equals(NUMBERS_LEFT) ? 1 : -1);
				float vx = (float) Math.cos(rad);
				float vy = (float) Math.sin(rad);

				// Multiples of 5, negatives included since Java's -15 % 5 is 0, get a long tick
				// and a label; all others get a short tick.
				if (i % 5 == 0) {
					// Draw ticks
					String t = Integer.toString(-1 * i);

					gc.setLineWidth(Math.max(1, clip2.height / 200));
					Point ext2 = gc.stringExtent(t);
					// numbers may be displayed on the left or the right
					// of the gauge
					if (numberPosition.equals(NUMBERS_LEFT)) {

						// Left layout: points are the centre (clip2.x + radius, clip2.y +
						// vertical) minus a radius times the unit vector.
						int startx = (int) (clip2.x + radius - largeTicksOuterRadius
								* vx);
						int starty = (int) (clip2.y + vertical - largeTicksOuterRadius
								* vy);
						int endx = (int) (clip2.x + radius - largeTicksInnerRadius
								* vx);
						int endy = (int) (clip2.y + vertical - largeTicksInnerRadius
								* vy);
						// Draw digits
						int digitx = (int) (clip2.x + radius
								- legendsCenterRadius * vx - 0.5 * ext2.x);
						int digity = (int) (clip2.y + vertical
								- legendsCenterRadius * vy - 0.5 * ext2.y);
						// Apply rotation
						Transform transform = new Transform(gc.getDevice());
						// Moves the origin to the label's top-left corner and turns it by the
						// tick's angle, so text drawn at (0,0) follows the arc.
						transform.translate(digitx, digity);
						transform.rotate((float) (Math.toDegrees(rad)));

						// The shadow copy is drawn first so the foreground copy lies on top.
						gc.setForeground(background);
						gc.drawLine(startx + SHADOW_OFFSET, starty
								+ SHADOW_OFFSET, endx + SHADOW_OFFSET, endy
								+ SHADOW_OFFSET);

						gc.setForeground(foreground);
						gc.drawLine(startx, starty, endx, endy);

						gc.setTransform(transform);
						gc.setForeground(background);
						gc.drawText(t, SHADOW_OFFSET, SHADOW_OFFSET, true);
						gc.setForeground(foreground);

						gc.drawText(t, 0, 0, true);
						// Clearing the transform keeps later lines untransformed; disposing frees
						// the transform made for this label.
						gc.setTransform(null);
						transform.dispose();
					} else { // numbers on the right
						// Right layout mirrors the left: the centre sits at clip2.x + clip2.width
						// - radius, radii are added, and labels turn the opposite way.
						int startx = (int) (clip2.x + clip2.width - radius + largeTicksOuterRadius
								* vx);
						int starty = (int) (clip2.y + vertical - largeTicksOuterRadius
								* vy);
						int endx = (int) (clip2.x + clip2.width - radius + largeTicksInnerRadius
								* vx);
						int endy = (int) (clip2.y + vertical - largeTicksInnerRadius
								* vy);

						int digitx = (int) (clip2.x + clip2.width - radius + legendsCenterRadius
								* vx - 0.5 * ext2.x);
						int digity = (int) (clip2.y + vertical
								- legendsCenterRadius * vy - 0.5 * ext2.y);
						// Apply rotation
						Transform transform = new Transform(gc.getDevice());
						transform.translate(digitx, digity);
						transform.rotate((float) (-Math.toDegrees(rad)));

						gc.setForeground(background);
						gc.drawLine(startx + SHADOW_OFFSET, starty
								+ SHADOW_OFFSET, endx + SHADOW_OFFSET, endy
								+ SHADOW_OFFSET);

						gc.setForeground(foreground);
						gc.drawLine(startx, starty, endx, endy);

						gc.setTransform(transform);
						gc.setForeground(background);
						gc.drawText(t, SHADOW_OFFSET, SHADOW_OFFSET, true);
						gc.setForeground(foreground);

						gc.drawText(t, 0, 0, true);
						gc.setTransform(null);
						transform.dispose();

					}
				} else { // small ticks
					// Short-tick width follows drawArea height, one pixel per 250 rows, at least
					// 1.
					gc.setLineWidth(Math.max(1, drawArea.height / 250));
					if (numberPosition.equals(NUMBERS_LEFT)) {

						int startx = (int) (clip2.x + radius - smallTicksOuterRadius
								* vx);
						int starty = (int) (clip2.y + vertical - smallTicksOuterRadius
								* vy);

						int endx = (int) (clip2.x + radius - smallTicksInnerRadius
								* vx);
						int endy = (int) (clip2.y + vertical - smallTicksInnerRadius
								* vy);
						// Draw
						gc.setForeground(background);
						gc.drawLine(startx + SHADOW_OFFSET, starty
								+ SHADOW_OFFSET, endx + SHADOW_OFFSET, endy
								+ SHADOW_OFFSET);
						gc.setForeground(foreground);
						gc.drawLine(startx, starty, endx, endy);

					} else {
						int startx = (int) (clip2.x + clip2.width - radius + smallTicksOuterRadius
								* vx);
						int starty = (int) (clip2.y + vertical - smallTicksOuterRadius
								* vy);
						int endx = (int) (clip2.x + clip2.width - radius + smallTicksInnerRadius
								* vx);
						int endy = (int) (clip2.y + vertical - smallTicksInnerRadius
								* vy);

						gc.setForeground(background);
						gc.drawLine(startx + SHADOW_OFFSET, starty
								+ SHADOW_OFFSET, endx + SHADOW_OFFSET, endy
								+ SHADOW_OFFSET);

						gc.setForeground(foreground);
						gc.drawLine(startx, starty, endx, endy);
					}
				}

			}
		}

		setupArrow(gc, drawArea);
		// Half of drawArea's height; since the insets are symmetric, drawArea.y + vy is the same
		// middle row that angle 0 reaches.
		float vy = 1.0f * drawArea.height / 2.0f;

		Path path = new Path(gc.getDevice());
		// In the left layout the left pointer starts 2.5 label widths in, past the labels; in the
		// right layout the right pointer ends that far short of the edge.
		float startOffset = numberPosition.equals(NUMBERS_LEFT) ? 2.5f
				* wLabel.x : 0;
		float endOffset = numberPosition.equals(NUMBERS_LEFT) ? 0 : -2.5f
				* wLabel.x;
		// Left pointer: tip 15% of clip2's width inward from its base, base spanning 4% of vy
		// above and below the middle row.
		path.moveTo(clip2.x + startOffset + 0.15f * clip2.width, drawArea.y
				+ vy);

		path.lineTo(clip2.x + startOffset, drawArea.y + 0.96f * vy);
		path.lineTo(clip2.x + startOffset, drawArea.y + 1.04f * vy);

		path.close();
		gc.fillPath(path);
		gc.drawPath(path);

		Path path2 = new Path(gc.getDevice());
		// Right pointer mirrors it, tip at 85% of clip2's width, base at the right edge plus
		// endOffset.
		path2.moveTo(clip2.x + 0.85f * clip2.width + endOffset, drawArea.y
				+ vy);
		path2.lineTo(clip2.x + clip2.width + endOffset, drawArea.y + 0.96f* vy);

		path2.lineTo(clip2.x + clip2.width + endOffset, drawArea.y + 1.04f
				* vy);

		path2.close();
		gc.fillPath(path2);
		gc.drawPath(path2);

		// Both paths are disposed only after being filled and outlined.
		path.dispose();
		path2.dispose();

	}

	@Override
	public final String[] getOptions(String key) {
		// Unknown keys give an empty array.
		switch (key) {
		case "numberPosition":
			return new String[] { NUMBERS_LEFT, NUMBERS_RIGHT };
		case "style":
			return new String[] { Styles.Bright.name(), Styles.Army.name() };
		default:
			return new String[] {};
		}
	}

	@Override
	protected final int getFontSize() {
		// One twentieth of the inherited height.
		return (int) (1.0 * height / 20.0);
	}

	@Override
	protected final int[] getValidZones() {
		return new int[] { 3, 5 };
	}

	@Override
	public final String getName() {
		return NAME;
	}
}
