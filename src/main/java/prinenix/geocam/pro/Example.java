package prinenix.geocam.pro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.Display;

import prinenix.geocam.pro.model.Model;
import prinenix.geocam.pro.ui.cursors.AbstractCursor;
import prinenix.geocam.pro.ui.cursors.GGauge;

/**
 * Plays the host video program's part for one cursor: configures, sizes and feeds it, draws it once
 * onto a black frame saved as PNG, and prints its name, the options given and its valid zones.
 * <p>
 * Arguments: Cursor width height out.png [option=value ...] [track=speed,speed,...] [value ...]
 */
public class Example {

	public static void main(String[] args) throws Exception {
		final Display display = new Display();
		final Class<?> type = Class.forName(AbstractCursor.class.getPackageName() + "." + args[0]);
		AbstractCursor cursor;
		try {
			cursor = (AbstractCursor) type.getConstructor(Display.class).newInstance(display);
		} catch (NoSuchMethodException e) {
			cursor = (AbstractCursor) type.getConstructor().newInstance();
		}
		final int width = Integer.parseInt(args[1]), height = Integer.parseInt(args[2]);

		final List<String> options = new ArrayList<>();
		Model model = null;
		final List<Double> values = new ArrayList<>();
		for (String arg : Arrays.copyOfRange(args, 4, args.length)) {
			final String[] pair = arg.split("=", 2);
			if (pair.length == 1) {
				values.add(Double.parseDouble(arg));
			} else if (pair[0].equals("track")) {
				model = new Model(Arrays.stream(pair[1].split(",")).mapToDouble(Double::parseDouble).toArray());
			} else {
				type.getField(pair[0]).set(cursor,
						pair[0].equals("style") ? AbstractCursor.Styles.valueOf(pair[1]) : pair[1]);
				options.add(pair[0]);
			}
		}

		cursor.setSize(width, height);
		if (model != null) {
			cursor.setModel(model);
		}
		cursor.setValues(values.stream().mapToDouble(Double::doubleValue).toArray());

		final Image frame = new Image(display, width, height);
		final GC gc = new GC(frame);
		gc.setBackground(display.getSystemColor(SWT.COLOR_BLACK));
		gc.fillRectangle(0, 0, width, height);
		gc.setClipping(0, 0, width, height);
		cursor.draw(gc);
		gc.dispose();
		final ImageLoader loader = new ImageLoader();
		loader.data = new ImageData[] { frame.getImageData() };
		loader.save(args[3], SWT.IMAGE_PNG);
		frame.dispose();

		System.out.println(cursor.getName());
		for (String option : options) {
			System.out.println(option + ": " + Arrays.toString(cursor.getOptions(option)));
		}
		final List<Integer> zones = new ArrayList<>();
		// GGauge, the placeholder, has no zones: its isValidZone cannot be asked.
		for (int zone = 0; zone < 9 && !(cursor instanceof GGauge); zone++) {
			if (cursor.isValidZone(zone)) {
				zones.add(zone);
			}
		}
		System.out.println("zones: " + (zones.isEmpty() ? "none" : zones));
		display.dispose();
	}
}
