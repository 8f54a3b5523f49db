/*
 * Draws a horizontal heading tape centered on the current value in degrees, with a tick every 10
 * degrees and a labeled tick every 30, where 0, 90, 180 and 270 read N, E, S and W. Each mark is
 * drawn first in the style background shifted by SHADOW_OFFSET, then in the foreground, giving a
 * drop shadow. Ticks and labels shrink toward the edges. After the tape, setupArrow restores the
 * full area so two orange triangles above and below the center can point at the heading.
 */
package prinenix.geocam.pro.ui.cursors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class CompassGauge extends AbstractCursor {

	public int numbers = 80; //numbers on the compas -> +/- numbers on each side. 
	
	public int margin_horiz = 10;
	public int margin_vert = 5;
	private static int SHADOW_OFFSET = 1;
	private int[] xCoords = new int[numbers+1];
	private int[] yCoords = new int[2];
	private Rectangle drawArea = new Rectangle(0,0,1,1);
	/**
	 * Pixels per degree, set in draw from the inner clip width.
	 */
	private double ppn = 0;
	private int middle = 0;
	private Rectangle clip2;
	private double value =45.5;
	
	
	protected static final String NAME = "Digital Compass";
	
	public CompassGauge()
	{
		updateStyle();
	}
	
	

	@Override
	public final void draw( GC gc) {
		
		applyColors(gc);
		
		gc.setAntialias(SWT.ON);
		drawArea = gc.getClipping();
		
		// Insets the tape by 5% left and right and 20% top and bottom; a 200x100 area gives an
		// inner clip of 180x60 at (10,20) relative to the area.
		xCoords = new int[]{(int) (drawArea.width*0.05), (int) (drawArea.width-drawArea.width*0.05)};
		yCoords = new int[]{(int) (drawArea.height*0.2), (int) (drawArea.height-drawArea.height*0.2)};
		
		//apply an inner clip inside the draw area
		gc.setClipping(new Rectangle(
				drawArea.x+xCoords[0],
				drawArea.y+yCoords[0],
				xCoords[1]-xCoords[0],
				yCoords[1]-yCoords[0]
			));
		
		
	
					
		clip2 = gc.getClipping();
		// With an inner width of 180 this is 2.25 px per degree, so only about numbers/2 degrees
		// each side of center fall inside the clip.
		ppn = 1.*clip2.width/(numbers);
		middle = (int) (1.*clip2.width/2.);
		// mod is the fractional part of the heading and min the whole degrees; degree min+a sits
		// at middle+(a-mod)*ppn, putting the heading at the center. For 45.5, mod is 0.5, min is
		// 45, and the 30 label (a=-15) lands 15.5*ppn left of center.
		double mod = (value)%1; 
		int min = (int) Math.round(value-mod);
		
		
		String texte;
	
		
		for (int a = -numbers+1; a< numbers;++a){
 
			// ratio runs from 0 at the center toward 1 at the loop ends; ticks lose ratio*0.5 of
			// the height at each end and labels scale by (1-ratio*0.5), e.g. 87.5% at a=20.
			double ratio = 1.*Math.abs(a)/(numbers);
			// Java's % keeps the sign, but a zero remainder still matches negative degrees.
			if((min+a)%30==0){
				
				// Adding 360 first maps degrees from -360 to -1 into 0..359, e.g. -30 labels as
				// 330.
				texte =  Integer.toString(((min+360+a)%360));
				
				switch(texte){
					case "0": texte = "N"; break;
					case "90": texte = "E"; break;
					case "180": texte = "S"; break;
					case "270": texte = "W"; break;
				}
					gc.setLineWidth(Math.max(3, drawArea.width/150));
				// A new font is built per label from min(h/6, w/15) of the area, replacing the
				// style font in the field; the last one stays there until the next label or
				// updateStyle disposes it.
				if(font!=null)font.dispose();
				font = new Font(gc.getDevice(), "Arial", (int) ((int) Math.min(1.*drawArea.height/6.,1.*drawArea.width/15.)*(1-ratio*.5)), SWT.NORMAL);
				gc.setFont(font);

				
			

				Point ext = gc.stringExtent(texte);
				// Shadow pass: the two line pieces leave a gap of 0.6 of the text height above and
				// below the vertical center for the label.
				gc.setForeground(background);
				gc.drawLine(clip2.x+(int) (middle+(a-mod)*ppn)+SHADOW_OFFSET, (int) (clip2.y+ratio*.5*clip2.height)+SHADOW_OFFSET, clip2.x+(int) (middle+(a-mod)*ppn)+SHADOW_OFFSET, (int) (clip2.y+(clip2.height)/2-0.6*ext.y)+SHADOW_OFFSET);
				gc.drawLine(clip2.x+(int) (middle+(a-mod)*ppn)+SHADOW_OFFSET, (int) (clip2.y+clip2.height/2+0.6*ext.y)+SHADOW_OFFSET,clip2.x+(int) (middle+(a-mod)*ppn)+SHADOW_OFFSET,(int) (clip2.y+clip2.height-ratio*.5*clip2.height)+SHADOW_OFFSET);						
				gc.drawText(texte, clip2.x+(int) (middle+(a-mod)*ppn)-ext.x/2+SHADOW_OFFSET, drawArea.y+drawArea.height/2-ext.y/2+SHADOW_OFFSET ,true);
				
				
				gc.setForeground(foreground);
				
				
				gc.drawLine(clip2.x+(int) (middle+(a-mod)*ppn), (int) (clip2.y+ratio*.5*clip2.height), clip2.x+(int) (middle+(a-mod)*ppn), (int) (clip2.y+(clip2.height)/2-0.6*ext.y));
				gc.drawLine(clip2.x+(int) (middle+(a-mod)*ppn), (int) (clip2.y+clip2.height/2+0.6*ext.y), clip2.x+(int) (middle+(a-mod)*ppn),(int) (clip2.y+clip2.height-ratio*.5*clip2.height));						
				gc.drawText(texte, clip2.x+(int) (middle+(a-mod)*ppn)-ext.x/2, drawArea.y+drawArea.height/2-ext.y/2 ,true);

			}else
				
				if((min+a)%10==0) {
						gc.setLineWidth(Math.max(2, drawArea.width/200));
						gc.setForeground(background);
						gc.drawLine(clip2.x+(int) (middle+(a-mod)*ppn)+SHADOW_OFFSET, (int) (clip2.y+ratio*.5*clip2.height)+SHADOW_OFFSET, clip2.x+(int) (middle+(a-mod)*ppn)+SHADOW_OFFSET, (int) (clip2.y+clip2.height-ratio*.5*clip2.height)+SHADOW_OFFSET);
						gc.setForeground(foreground);
						gc.drawLine(clip2.x+(int) (middle+(a-mod)*ppn), (int) (clip2.y+ratio*.5*clip2.height), clip2.x+(int) (middle+(a-mod)*ppn), (int) (clip2.y+clip2.height-ratio*.5*clip2.height));								
				}
					
			
		

		}

		// Sets translucent orange for both colors and resets the clip to the whole area, since the
		// arrows reach into the 20% margins outside the tape.
		setupArrow(gc, drawArea);
		
		float halfWidth = 1.f*drawArea.width/2;
		float halfHeight = 1.f*drawArea.height/2;
		final Path arrow;
		final Path arrow1;
		{ //arrow up
	
			// Tip at 0.7 of the half height, base at 0.3 and 4% of the half width wide; with
			// height 100 the tip is at y 35 and the base at 15.
			arrow = new Path(gc.getDevice());

			
			
			
			float x0,y0,x1,y1,x2,y2;
			x0 = (0.f+drawArea.x+	 1*halfWidth);
			y0 = (drawArea.y+0.7f*halfHeight);
			x1 = (0.f+drawArea.x+1.02f*halfWidth);
			y1 = (drawArea.y+0.3f*halfHeight);
			x2 = (0.f+drawArea.x+0.98f*halfWidth);
			y2 = (drawArea.y+0.3f*halfHeight);
			
			arrow.moveTo(x0, y0);
			arrow.lineTo(x1, y1);
			arrow.lineTo(x2, y2);
			arrow.close();
	
			
		
			gc.fillPath(arrow);
			
			gc.drawPath(arrow);
			
		}
	{ //arrow down
	
			// Mirror of the top triangle: tip at 1.3 of the half height, base at 1.7.
			arrow1 = new Path(gc.getDevice());
	
			
			float x0,y0,x1,y1,x2,y2;
			x0 = (0.f+drawArea.x+1*halfWidth);
			y0 = (drawArea.y+1.3f*halfHeight);
			x1 = (0.f+drawArea.x+1.02f*halfWidth);
			y1 = (drawArea.y+1.7f*halfHeight);
			x2 = (0.f+drawArea.x+0.98f*halfWidth);
			y2 = (drawArea.y+1.7f*halfHeight);
			
			
			arrow1.moveTo(x0, y0);
			arrow1.lineTo(x1, y1);
			arrow1.lineTo(x2, y2);
			arrow1.close();
	
			
		
			gc.fillPath(arrow1);
			
			gc.drawPath(arrow1);
		}

		// Paths hold native resources and are released once both are filled and outlined.
		arrow.dispose();
		arrow1.dispose();

	}



	@Override
	public final void setValues(double[] datas) {
		// Arrays of any other length are ignored and the previous heading stays.
		if(datas.length==1)
			value = datas[0];
	}

	@Override
	public final String[] getOptions(String key){
		String[] options={};
		switch (key){
			case "style":
				options =  new String[]{Styles.Bright.name(),Styles.Army.name()};
					break;
		
		}
		return options;
	}


	@Override
	protected final int getFontSize() {
		// Base size for updateStyle: the smaller of a tenth of the height and a twentieth of the
		// width set through setSize.
		return (int) Math.min(1.*height/10, 1.*width/20);
	}



	@Override
	protected final int[] getValidZones() {
		// isValidZone accepts only zones 1 and 7.
		return new int[]{1,7};
	}



	@Override
	public final String getName() {
		return NAME;
	}
}
