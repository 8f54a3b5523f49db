/*
 * Shows the latest altitude as centered text such as "Alt. 1234m", or with an ft label through f.a
 * when unit is not "meters". setSize stores the size in this class's own width and height and
 * resets the font through updateStyle. draw then shrinks the font until the text is no taller than
 * a fifth of that height, and keeps the reached scale across frames until the next updateStyle.
 */
package prinenix.geocam.pro.ui.cursors;

import java.text.DecimalFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

import prinenix.geocam.pro.a.f;

public class AltitudeGauge extends AbstractCursor {

	private int altitude;
	private int width;
	private int height;
	public String unit = "feet";
	/**
	 * Pattern "#" prints a whole number with no decimals.
	 */
	final DecimalFormat entire= new DecimalFormat("#");
	/**
	 * Font scale kept between draws, so the shrink loop resumes from the last fitting size instead
	 * of full size; updateStyle sets it back to 1.
	 */
	float fontSizeFactor=1;
	
	protected static final String NAME = "Altitude";

	public AltitudeGauge()
	{
		updateStyle();
	}


	@Override
	public final void draw(GC gc) {

		final String texte;
		if(unit.equals("meters")){
			texte = "Alt. "+entire.format(altitude)+"m";
		} else {
			texte = "Alt. "+entire.format(f.a(altitude))+"ft";
		}
		applyColors(gc);
		
		
		gc.setFont(font);
		Point ext = gc.stringExtent(texte);
		// shrink the font until the text fits in a fifth of the height, or its size is 1
		while (ext.y > height*0.20 && (int) (getFontSize()*fontSizeFactor) > 1)
		{
			
			// Each pass makes the font 5% smaller, e.g. with height 100 the sizes go 20, 19, 18,
			// 17; Bright uses Tahoma here while updateStyle made Arial.
			if(font!=null)font.dispose();
			
			 fontSizeFactor *= 0.95;
			switch(style)
				
			{
			
				case Bright:
					font = new Font(Display.getDefault(),"Tahoma", (int) (getFontSize()*fontSizeFactor),SWT.BOLD);		
					break;
				case Army:
					font = new Font(Display.getDefault(),"Cockpit", (int) (getFontSize()*fontSizeFactor), SWT.BOLD);		
					break;
			}
		
			gc.setFont(font);
			ext = gc.stringExtent(texte);
		}
		
		
		ext = gc.stringExtent(texte);
		
		
		gc.setAntialias(SWT.ON);
		final Rectangle clip=gc.getClipping();
		// Centers the text in the current clip; a 200x100 clip at the origin and a 60x20 extent
		// start it at (70, 40).
		gc.drawText(texte,(int) (clip.x+clip.width*0.5 - ext.x*0.5),(int) (clip.y+clip.height*0.5-0.5*ext.y), true);
		
	}
	
	

	@Override
	public final String[] getOptions(String key) {
		// Unknown keys get an empty array.
		String[] options={};
		switch (key){
			case "style":
				options =  new String[]{Styles.Bright.name(),Styles.Army.name()};
					break;
			case "unit":
					options= new String[]{"feet","meters"};
					break;
		}
		return options;
	}

	@Override
	public final void  setSize(int w, int h) {
		this.width=w;
		this.height=h;
		updateStyle();
	}
	

	@Override
	public final void setValues(double[] datas) {
		// Only the first element is read, rounded to the nearest int, so the array needs at least
		// one value.
		altitude = (int) Math.round(datas[0]);
		/*
		 * dont do anything here, particularly if the program or the computer are slow.
		 * put all the effort in draw()
		 */
	}


	@Override
	protected final int getFontSize() {
		
		// One fifth of the height, e.g. 20 for a height of 100.
		return (int) (height*1./5);
	}



	/**
	 * Update the style and reset the font scaling.
	 */
	@Override
	public final void updateStyle() {
		super.updateStyle();
		fontSizeFactor = 1;
	}


	@Override
	protected final int[] getValidZones() {
		// isValidZone accepts only these four zone numbers.
		return new int[]{0,2,6,8};
	}

	@Override
	public final String getName() {
		return NAME;
	}
}
