/*
 * Draws a crosshair through the center of an area inset 5% on each side, a fixed square around the
 * center, and a second square that turns with the inclination and moves up or down with the
 * elevation. boxSize sets the square's half size, or swaps it for one tilted line or nothing. The
 * tilted shape is colored from green toward red as the combined tilt grows. setValues feeds both
 * angles in degrees, which draw reads on each frame.
 */
package prinenix.geocam.pro.ui.cursors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

public class Cursor extends AbstractCursor {

	
	/**
	 * Degrees, first value from setValues; moves the tilted shape vertically.
	 */
	private double elevation=0.;
	/**
	 * Degrees, second value from setValues; rotates the tilted shape.
	 */
	private double inclinaison = 0.;
	
	private int[] xCoords;
	private int[] yCoords;
	
	private Rectangle drawArea = new Rectangle(0,0,1,1);
	
	private Rectangle clip2; //clipping of clipping
	
	private static final String NAME = "Crosshair";
	
	
	/**
	 * One of the getOptions boxSize values; any other text falls back to the Medium size.
	 */
	public String boxSize = "Medium";

	
	public Cursor()
	{
		updateStyle();
	}
	

	@Override
	public final void draw( GC gc) {
		
		applyColors(gc);
		
		gc.setAntialias(SWT.ON);
		drawArea = gc.getClipping();
		
		xCoords = new int[]{(int) (drawArea.width*0.05), (int) (drawArea.width-drawArea.width*0.05)};
		yCoords = new int[]{(int) (drawArea.height*0.05), (int) (drawArea.height-drawArea.height*0.05)};
		
		//apply an inner clip inside the draw area
		gc.setClipping(new Rectangle(
				drawArea.x+xCoords[0],
				drawArea.y+yCoords[0],
				xCoords[1]-xCoords[0],
				yCoords[1]-yCoords[0]
			));
				
		clip2 = gc.getClipping();
		
		
		// Centers of the inner clip, relative to its origin.
		int mid = (int) (1.*clip2.height/2);
		int middle = (int) (1.*clip2.width/2);
		gc.setFont(font);
		
		
	
		// At least 2 px, or 1% of the area height when that is larger.
		gc.setLineWidth((int) Math.max(2, 1.*drawArea.height/100));
		
		
		// The vertical line starts at y 0; the inner clip trims what lies above clip2.y.
		gc.drawLine(clip2.x +middle, 0, clip2.x +middle, clip2.y +clip2.height);
		gc.drawLine(clip2.x, clip2.y +mid, clip2.x +clip2.width, clip2.y +mid );
		
		

	
		final int halfSize;
		switch (boxSize){
		case "Off":halfSize=0;break;
		case "Line":halfSize = (int) (1.*clip2.height/5);break;
		case "Small":halfSize =(int) (1.*clip2.height/10);break;
		case "Medium":halfSize=(int) (1.*clip2.height/7);break;
		case "Large":halfSize =(int) (1.*clip2.height/3);break;
		default : halfSize = (int) (1.*clip2.height/7);break;
		}
		
		// Off and Line skip the fixed square; it is drawn in the style foreground before the color
		// changes.
		if(!boxSize.equals("Off") && !boxSize.equals("Line") ){

			 gc.drawLine((clip2.x +middle-halfSize), (clip2.y +mid-halfSize), (clip2.x +middle+halfSize), (clip2.y +mid-halfSize));
			 gc.drawLine((clip2.x +middle+halfSize), (clip2.y +mid-halfSize), (clip2.x +middle+halfSize), (clip2.y +mid+halfSize));
			 gc.drawLine((clip2.x +middle-halfSize), (clip2.y +mid+halfSize), (clip2.x +middle+halfSize), (clip2.y +mid+halfSize));
			 gc.drawLine((clip2.x +middle-halfSize), (clip2.y +mid-halfSize), (clip2.x +middle-halfSize), (clip2.y +mid+halfSize));	
		}
		

		
	
		
		float incl = (float) Math.toRadians(inclinaison);
	

		// Negated so a positive elevation gives a negative shift, moving the tilted shape up on
		// screen.
		float elev = -(float) Math.toRadians(elevation);

		
		
		
		// Tilt strength: 500 per radian of elevation plus 1500 per radian of inclination; 5
		// degrees of inclination alone gives about 130.
		int g = (int) Math.abs(elev*500)+(int) Math.abs(incl*1500);
		
		
	
		if(!boxSize.equals("Line")  && !boxSize.equals("Off")){
			 gc.drawLine((clip2.x +middle-halfSize), (clip2.y +mid-halfSize), (clip2.x +middle+halfSize), (clip2.y +mid-halfSize));
			 gc.drawLine((clip2.x +middle+halfSize), (clip2.y +mid-halfSize), (clip2.x +middle+halfSize), (clip2.y +mid+halfSize));
			 gc.drawLine((clip2.x +middle-halfSize), (clip2.y +mid+halfSize), (clip2.x +middle+halfSize), (clip2.y +mid+halfSize));
			 gc.drawLine((clip2.x +middle-halfSize), (clip2.y +mid-halfSize), (clip2.x +middle-halfSize), (clip2.y +mid+halfSize));	
		}
	
		// Red rises and green falls with g, both clamped to 0..255, so g 130 gives (130,125,0) and
		// 255 or more is pure red; a new Color is made each frame.
		final Color tiltColor = new Color(Display.getDefault(),Math.min(g, 255),Math.max(0, 255-g),0);
		gc.setForeground(tiltColor);
		//apply inclinaison
		float shift = (float) ((mid * Math.tan(elev))/(Math.tan(Math.toRadians(10))));
		
			// The shift above is scaled so 10 degrees of elevation moves the shape by mid, half
			// the inner height; with mid 90, 5 degrees up gives about -45.
			final double cos=Math.cos(incl);
			final double sin=Math.sin(incl);
			
			// Corners (±h, ±h) rotated by incl. The y values are subtracted from screen y, which
			// grows downward, so a positive angle turns the box counter-clockwise on screen. At 0,
			// d lands at the top-left.
			final int xd=(int) ((-halfSize*cos)- (sin*halfSize));
			final int yd=(int) ((-halfSize*sin)+ (halfSize*cos));
			final int xj=(int) ((halfSize*cos)- (sin*halfSize));
			final int yj=(int) ((halfSize*sin)+ (cos*halfSize));
			final int xm=(int) ((halfSize*cos)+ (sin*halfSize));
			final int ym=(int) ((sin*halfSize)- (cos*halfSize));
			final int xs=(int) ((-halfSize*cos)+ (sin*halfSize));
			final int ys=(int) ((-halfSize*sin)- (cos*halfSize));

			// Off draws nothing here. Line draws a single rotated segment of half-length
			// halfSize instead of a box.
			if(!boxSize.equals("Off"))
				
				if(boxSize.equals("Line"))
					gc.drawLine((clip2.x +middle+(int) (-halfSize*cos)), (int) (shift+(clip2.y +mid-(int) (-halfSize*sin))), (clip2.x +middle+(int) (halfSize*cos)), (int) (shift+(clip2.y +mid-(int) (halfSize*sin))));
				else {

					 // The edges join d, j, m and s in turn, each moved by shift; at zero tilt
					 // this traces the fixed square exactly.
					 gc.drawLine((clip2.x +middle+xd), (int) (shift+(clip2.y +mid-yd)), (clip2.x +middle+xj), (int) (shift+(clip2.y +mid-yj)));
					 gc.drawLine((clip2.x +middle+xj), (int) (shift+(clip2.y +mid-yj)), (clip2.x +middle+xm), (int) (shift+(clip2.y +mid-ym)));
					 gc.drawLine((clip2.x +middle+xm), (int) (shift+(clip2.y +mid-ym)), (clip2.x +middle+xs), (int) (shift+(clip2.y +mid-ys)));
					 gc.drawLine((clip2.x +middle+xs), (int) (shift+(clip2.y +mid-ys)), (clip2.x +middle+xd), (int) (shift+(clip2.y +mid-yd)));
				}

		
		// Released once the tilted shape is drawn, since each frame allocates its own.
		tiltColor.dispose();
	}

	
	
	

	@Override
	public final String[] getOptions(String key) {
		// Unknown keys get an empty array; the boxSize entries match the cases in draw.
		String[] options={};
		switch (key){
			case "style":
				options =  new String[]{Styles.Bright.name(),Styles.Army.name()};
					break;
			case "boxSize":
					options= new String[]{"Large","Medium","Small","Line","Off"};
					break;
		
		}
		return options;
	}



	@Override
	public final void setValues(double[] datas) {
		
		// Needs at least two values: elevation then inclination, both in degrees.
		elevation = datas[0];
		inclinaison = datas[1];
	}
	
	

	@Override
	protected final int getFontSize() {
		// The smaller of a tenth of the height and a twentieth of the width, used by updateStyle
		// for the style font.
		return (int) Math.min(1.*height/10, 1.*width/20);
	}


	@Override
	protected final int[] getValidZones() {
		// Only zone 4 passes isValidZone.
		return new int[]{4};
	}


	@Override
	public final String getName() {
		return NAME;
	}

}
