/*
 * Draws a dial speedometer: a 240-degree arc with eleven labelled ticks, the unit name, and a
 * triangular needle on a round hub. setModel and updateStyle set the scale by converting the
 * model's maximum speed to the chosen unit and rounding it up to a fixed bracket. setValues stores
 * the current speed, which draw converts with the same coefficient. A change to the public unit
 * field takes effect only once updateStyle runs, which also sizes lines from the inherited width.
 */
package prinenix.geocam.pro.ui.cursors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

import prinenix.geocam.pro.model.Model;

public class SpeedGauge extends AbstractCursor {
	private static final String NAME = "Speed";
	private static final String UNIT_MPH = "Mi/h";
	private static final String UNIT_KPH = "Km/h";
	private static final String UNIT_MPS = "m/sec";
	private static final String UNIT_KNOTS = "Knots";
	private double currentSpeed = 8;
	public String unit = UNIT_MPS;
	private int maxSpeed;

	private double maxSpeedDouble;
	/*
	 * m/sec by default
	 */
	private double coeffInUse = 1d;
	/**
	 * Rounds the limit up to 10, 50, 100, 150, 250, 500 or 1000, or past that to its integer part
	 * plus one, then fills speedTicks in equal integer steps; 37.2 gives 50 and ticks 0, 5, ...
	 * 50, and exactly 10 already moves to 50.
	 */
	private void setMaxSpeed(double maxSpeed) {
		if (maxSpeed < 10d) {
			this.maxSpeed = 10;
		} else if (maxSpeed < 50d) {
			this.maxSpeed = 50;
		} else if (maxSpeed < 100d) {
			this.maxSpeed = 100;
		} else if (maxSpeed < 150d) {
			this.maxSpeed = 150;
		} else if (maxSpeed < 250d) {
			this.maxSpeed = 250;
		} else if (maxSpeed < 500d) {
			this.maxSpeed = 500;
		} else if (maxSpeed < 1000d) {
			this.maxSpeed = 1000;
		} else {
			this.maxSpeed = (int) maxSpeed+1;
		}
		for (int i = 0; i < this.speedTicks.length; ++i) {
			speedTicks[i] = i * (this.maxSpeed / NB_TIKS);
		}
	}

	private Display display;
	protected Color foreground;
	protected Color background;
	private static final int NB_TIKS = 10;
	private int[] speedTicks = new int[NB_TIKS + 1];
	/**
	 * Integer division gives 24 degrees between ticks.
	 */
	private double anglePerTick = 240 / NB_TIKS;
	private int gradsLineWidth = 4;
	private int ticksLineLength = 20;
	Rectangle drawArea;

	public SpeedGauge(Display display) {
		updateStyle();
		this.display = display;
	}

	@Override
	public final void setModel(Model model) {
		super.setModel(model);
		// The raw maximum is kept so updateStyle can rescale it when the unit changes.
		this.maxSpeedDouble = model.getStatistics().getMaxSpeed();
		setMaxSpeed(maxSpeedDouble*coeffInUse);
	}

	@Override
	public final void draw(GC gc) {
		drawArea = gc.getClipping();

		final int x = drawArea.x;
		final int y = drawArea.y;
		gc.setAntialias(SWT.ON);

		applyColors(gc);

		gc.setLineWidth(gradsLineWidth);

		// widest tick label
		int labelSpace = 0;
		// The widest label sets how much room the dial leaves around its rim.
		for (int tick : speedTicks) {
			int res = gc.stringExtent(Integer.toString(tick)).x;
			if (res > labelSpace) {
				labelSpace = res;
			}
		}
		
		// Fill colour matches the line colour, so the needle and hub fill look like the ticks.
		gc.setBackground(gc.getForeground());

		// A 400x300 area with 30-pixel labels gives diameter 270 - 60 = 210 and radius 105.
		final int diameter = (int) (0.9 * Math.min(drawArea.width, drawArea.height)) - 2*labelSpace;

		final int radius = (int) (0.5 * diameter);
		// Relative to drawArea; x and y are added at each use, and the dial centre sits at 1.2 *
		// centery, a tenth of the height below the middle.
		int centerx = (int) (drawArea.width / 2.0);
		int centery = (int) (drawArea.height / 2.0);

		// SWT arcs start at 3 o'clock and run counterclockwise, so -32 to 212 degrees spans the
		// ticks at -30 to 210 with a little overlap.
		gc.drawArc(x + centerx - radius, y + (int) (1.2 * centery) - radius, diameter, diameter, -32, 244);

		for (int i = 0; i < NB_TIKS + 1; ++i) {
			String label = Integer.toString(speedTicks[i]);
			Point ext2 = gc.stringExtent(label);

			// Tick 0 sits at 210 degrees, lower left, and tick 10 at -30 degrees, lower right.
			double rad = Math.toRadians(210 - i * anglePerTick);

			int startLine1x = x + centerx + (int) (Math.cos(rad) * radius);
			int startLine1y = y + (int) (1.2 * centery - Math.sin(rad) * radius);

			// Adding pi reverses the direction, so each tick runs from the rim toward the centre.
			double radComplement = Math.PI + rad;

			gc.drawLine(startLine1x, startLine1y, startLine1x
					+ (int) (ticksLineLength * Math.cos(radComplement)), startLine1y
					- (int) (ticksLineLength * Math.sin(radComplement)));

			// The label is pushed outward by its own extent along the tick direction, then centred
			// on that point.
			gc.drawText(label, (int) (startLine1x + ext2.x * Math.cos(rad) - 0.5 * ext2.x),
					(int) (startLine1y - Math.sin(rad) * ext2.y - 0.5 * ext2.y), true);
		}
		
		Point e = gc.stringExtent(unit);

		// The unit name is centred half a radius above the dial centre.
		gc.drawText(unit, (int) (x + centerx - 0.5 * e.x),
				(int) (y + 1.2 * centery - 0.5 * radius - 0.5 * e.y), true);

		Path path = new Path(display);
		// Maps the speed in the chosen unit onto the sweep against the top tick: 8 m/s shown in
		// Km/h is 28.8, and on a 0-50 scale the angle is 210 - 138.24 = 71.76 degrees.
		double rad = Math.toRadians(210 - (240 * (currentSpeed*coeffInUse / (1.0 * speedTicks[NB_TIKS]))));

		double radComplement = Math.PI + rad;
		// Relative to drawArea; x and y are added in lineTo.
		int startLine2x = centerx + (int) (Math.cos(rad) * radius);
		int startLine2y = (int) (1.2 * centery - Math.sin(rad) * radius);

		// Draw arrow
		gc.setLineWidth(1);

		// Needle base: two points ticksLineLength from the centre, at right angles to the
		// needle.
		path.moveTo(x + centerx
				+ (int) (ticksLineLength * Math.cos(radComplement + Math.PI / 2)),
				(int) (y + 1.2 * centery - ticksLineLength * Math
						.sin(radComplement + Math.PI / 2)));
		// The needle tip lies on the rim.
		path.lineTo(x + startLine2x, y + startLine2y);
		path.lineTo(x + centerx + (int) (ticksLineLength * Math
				.cos(radComplement - Math.PI / 2)), (int) (y + 1.2 * centery
				- ticksLineLength * Math.sin(radComplement - Math.PI / 2)));

		path.close();
		gc.fillPath(path);

		gc.drawPath(path);
		// Hub disc of radius ticksLineLength covering the needle base.
		gc.fillArc(x + centerx - ticksLineLength, (int) (y + 1.2 * centery)
				- ticksLineLength, 2 * ticksLineLength, 2 * ticksLineLength, 0, 360);
		path.dispose();

	}

	@Override
	public final String[] getOptions(String key) {
		switch (key) {
		case "unit":
			return new String[] { UNIT_MPS, UNIT_MPH, UNIT_KPH };
		case "style":
			return new String[] { Styles.Bright.name(), Styles.Army.name() };
		default:
			return new String[] {};
		}
	}

	@Override
	public final void setValues(double[] values) {
		// Stored as received; conversion by coeffInUse happens only in draw.
		currentSpeed = values[0];
	}

	@Override
	public final void updateStyle() {
		super.updateStyle();
		// An unknown unit string keeps the previous coefficient.
		switch (unit) {
		case UNIT_MPH:
			// convert to miles/hour
			coeffInUse = 2.25d;
			break;
		case UNIT_KPH:
			// convert to km/hour
			coeffInUse = 36d/10d;
			break;
		case UNIT_MPS:
			// convert to meters per second
			coeffInUse = 1d;
			break;
		case UNIT_KNOTS:
			// convert to knots
			coeffInUse = 1.944d;
			break;
		default:
			break;
		}
		// Rescales the limit and ticks into the new unit.
		setMaxSpeed(maxSpeedDouble * coeffInUse);
		// Each SpeedGauge scales its own lines and ticks to its width.
		gradsLineWidth = (int) Math.max(1d, 0.02d * width);
		// A width of 400 gives 8-pixel grads and 16-pixel ticks.
		ticksLineLength = (int) Math.max(3d, 0.04d * width);
	}

	@Override
	protected final int getFontSize() {
		// One twentieth of the inherited width.
		return (int) (1.0 * width / 20.0);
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
