package prinenix.geocam.pro.ui.cursors;

import org.eclipse.swt.graphics.GC;

/**
 * Draws nothing and ignores values. getOptions and getValidZones return null rather than an
 * empty array.
 */
public class GGauge extends AbstractCursor {

	private static final String	NAME			= "G-Force (Coming soon)";

	@Override
	public final void setValues(double[] newValues) {
	
	}

	public GGauge() {
	
	}
	
	@Override
	public final void draw(GC gc) {

	}

	@Override
	public final String[] getOptions(String property) {
		return null;
	}

	@Override
	public final String getName() {
		return NAME;
	}

	@Override
	protected final int getFontSize() {
		return 0;
	}

	@Override
	protected final int[] getValidZones() {
		return null;
	}	 
}
