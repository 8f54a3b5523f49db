package prinenix.geocam.pro.ui.cursors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

import prinenix.geocam.pro.model.Model;

/**
 * Base for SWT overlay cursors. Subclasses supply the name, a size-dependent font size, their
 * zones and their values. This class owns the style colors and font and disposes each one before
 * replacing it.
 */
public abstract class AbstractCursor {	
	public Styles style = Styles.Bright; 
	
	/**
	 * in case anything is heavy performance wise, pre generate things that depend on the size of the drawarea.  
	 */
	protected Color foreground;
	protected Color background;
	protected Font font;
	protected int width, height;
	protected int[] validZones = {4};
	
	/**
	 * set the size of the drawing and update style.
	 * @param w
	 * @param h
	 */
	public void setSize(int w, int h)
	{
		// Width and height must be set before updateStyle, because getFontSize reads them.
		width = w;
		height=h;
		updateStyle();
	}
	
	private Model geoVid;
	public void setGeoVid(Model g){geoVid=g;}
	public void setModel(Model model){geoVid=model;}
	
	public abstract String getName();
	/**
	 * draw the cursor.
	 * @param graphics
	 */
	public abstract void draw(GC graphics);
	/**
	 * use that to tell what are the options for each custom param. 
	 * @param name
	 */
	public abstract String[] getOptions(String name);
	
	
	/**
	 * use this to loads the drawarea with data (gps, elevation, zoom level...).   
	 * @param datas
	 */
	public abstract void setValues(double[] datas);
	
	/**
	 * True only when i appears in the subclass's getValidZones(). An empty array makes every zone
	 * invalid.
	 */
	public final boolean isValidZone(int i)
	{
		final int[] zones= getValidZones();
		for(int zone:zones){
			if(zone==i)return true;
		}
		return false;
	}
	
	/**
	 * update the sizes of the font etc all the things that depend on the drawing area size.
	 */
	public void updateStyle()
	{		
		// Every call allocates new OS resources, so the old ones are released first. Without this,
		// each resize would keep one extra Color and Font alive. A style that sets none, as Retro,
		// leaves them null, so applyColors keeps the GC's own.
		if(font!=null){font.dispose();font=null;}
		if(foreground!=null){foreground.dispose();foreground=null;}
		if(background!=null){background.dispose();background=null;}
		
		switch(style)
		{
		
			case Bright:

				foreground = new Color(Display.getDefault(), 230,230,230);
				// The fourth argument is alpha, so 160 gives a semi-opaque grey backdrop.
				background = new Color(Display.getDefault(), 120,120,120,160);
			
				
				font = new Font(Display.getDefault(),"Arial", getFontSize(),SWT.BOLD);		
				break;
				
			case Retro:
				break;	
			case Army:
				foreground = new Color(Display.getDefault(), 0,255,0);			
				background = new Color(Display.getDefault(), 0,0,0,0);
				
				// The Army font is 10% above getFontSize(): 40 becomes 44.
				font = new Font(Display.getDefault(),"Cockpit", (int) (getFontSize()*1.1),SWT.BOLD);
				
				break;
		}
		
			
	}
	
	/**
	 * apply the style colors and font to the graphics context.
	 * @param gc graphicscontext
	 */
	protected final void applyColors (GC gc)
	{
		
		// The null checks let this run even when a style set no colors or font.
		if(foreground!=null)gc.setForeground(foreground);
		if(background!=null)gc.setBackground(background);
		if(font!=null)gc.setFont(font);

		
	}
	protected abstract int getFontSize();
	
	protected abstract int[] getValidZones();

	Color arrowForeColor,arrowBackColor;

	/**
	 * prepare the graphics context for a beautiful arrow.
	 * @param gc
	 * @param drawArea
	 */
	protected final void setupArrow(GC gc, Rectangle drawArea) {
		// Only one pair of arrow colors lives between calls; the previous pair is released here.
		if(arrowForeColor!=null)arrowForeColor.dispose();
		if(arrowBackColor!=null)arrowBackColor.dispose();
		
		// Fill and outline share one semi-transparent color so the arrow reads as a single shape.
		arrowForeColor = new Color(gc.getDevice(), 200,80,0,130);
		arrowBackColor = new Color(gc.getDevice(), 200,80,0,130);
		
		gc.setForeground(arrowForeColor);
		gc.setBackground(arrowBackColor);
		
		// Restores the outer area as the clip, so arrows can reach past any inner clip set
		// earlier.
		gc.setClipping(drawArea);		
		
	}

	public enum Styles {

		Bright,
		Retro,
		Army;
		
	}

}
