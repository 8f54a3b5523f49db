package prinenix.geocam.pro.model;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;

/**
 * Loads the images that ship beside this class and scales them.
 */
public class b {

	/**
	 * The named image, from the resources of this package.
	 */
	public static Image a(Display display, String name) {
		try (InputStream in = b.class.getResourceAsStream(name)) {
			return new Image(display, in);
		} catch (IOException e) {
			throw new IllegalStateException(name, e);
		}
	}

	/**
	 * The image scaled to width, keeping its proportions. When dispose is true the given image is
	 * disposed.
	 */
	public static Image a(Display display, Image image, int width, boolean dispose) {
		final ImageData data = image.getImageData();
		final Image scaled = new Image(display, data.scaledTo(width, width * data.height / data.width));
		if (dispose) {
			image.dispose();
		}
		return scaled;
	}
}
