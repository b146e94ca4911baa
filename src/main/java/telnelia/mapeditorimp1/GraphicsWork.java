/*
 * Describes one deferred drawing step for the map: either a province name or a province's resource
 * icons. Each static factory captures the target Graphics, colour, font and position. paint()
 * later dispatches on the stored kind to one of two private painters. The resource painter moves
 * the stored y down after each icon, so one object lays out its icons as a column.
 */
package telnelia.mapeditorimp1;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class GraphicsWork
{

  /**
   * The factories set only the two drawing kinds; invalid falls to the default branch and draws
   * nothing.
   */
  private enum GraphicsWorkType
	{
		invalid, Provinzname, Provinzresource
	}

  private Graphics g;
  private GraphicsWorkType type;
  private int pixelPosX;
  private int pixelPosY;
  private String text;
  private Color color;
  private Font font;
  /**
   * Resource counts are read from this province when paint() runs, not when the object is created.
   */
  private Province provinz;
  private int fieldSize;
  
	//------------------------------------------------------------------------------------------------------------------------------
	// private Konstruktor 
	//------------------------------------------------------------------------------------------------------------------------------
	private GraphicsWork(GraphicsWorkType type, Graphics g)
	{
		this.type = type;
		this.g = g;
	}

	//------------------------------------------------------------------------------------------------------------------------------
	// Grafische Arbeit durchführen
	//------------------------------------------------------------------------------------------------------------------------------
	public void paint()
	{
		// Each factory fills only the fields its own kind uses, so a name object has no province
		// and a resource object has no text.
		switch( type )
		{
			case Provinzname 		: paintProvinceName();				break;
			case Provinzresource : paintProvinceResources(); 	break;
			default : break;
		}
	}

	//------------------------------------------------------------------------------------------------------------------------------
	// Neues Objekt
	//------------------------------------------------------------------------------------------------------------------------------
	public static GraphicsWork newProvinzname( Graphics g, Color colorProvinzname, Font fontProvinzname, String text, int pixelPosX, int pixelPosY )
	{
		GraphicsWork gw = new GraphicsWork( GraphicsWorkType.Provinzname, g );
		gw.color = colorProvinzname;
		gw.font = fontProvinzname;
		gw.text = text;
		gw.pixelPosX = pixelPosX;
		// The caller passes the field's bottom edge, and half the font size lowers the baseline
		// further, e.g. y 96 with a 12-point font gives 102. The font must be non-null because its
		// size is read here.
		gw.pixelPosY = pixelPosY + gw.font.getSize()/2;
		return gw;
	}

	//------------------------------------------------------------------------------------------------------------------------------
	// Neues Objekt
	//------------------------------------------------------------------------------------------------------------------------------
	public static GraphicsWork newProvinzressource( Graphics g, Color colorResourceNumber, Font fontResourceNumber, int pixelPosX, int pixelPosY, int fieldSize, Province provinz )
	{
		GraphicsWork gw = new GraphicsWork( GraphicsWorkType.Provinzresource, g );
		gw.color = colorResourceNumber;
		gw.font = fontResourceNumber;
		gw.pixelPosX = pixelPosX;
		gw.pixelPosY = pixelPosY;
		gw.fieldSize = fieldSize;
		gw.provinz = provinz;
		return gw;
	}

	//------------------------------------------------------------------------------------------------------------------------------
	// Provinzname Painter
	//------------------------------------------------------------------------------------------------------------------------------
	private void paintProvinceName()
	{
		g.setFont( font );
		g.setColor( color );
		g.drawString( text, pixelPosX, pixelPosY );
	}

	//------------------------------------------------------------------------------------------------------------------------------
	// Provinzressourcen Painter
	//------------------------------------------------------------------------------------------------------------------------------
	private void paintProvinceResources()
	{
		// Fixed top-to-bottom order; a resource with a zero count takes no row, so the later icons
		// move up.
		paintProvinceResource( provinz.getResTextil(), Main.getResImage( Enums.Resource.Textil) );
		paintProvinceResource( provinz.getResClothes(), Main.getResImage( Enums.Resource.Clothes) );
		paintProvinceResource( provinz.getResLumber(), Main.getResImage( Enums.Resource.Lumber) );
		paintProvinceResource( provinz.getResFurniture(), Main.getResImage( Enums.Resource.Furniture) );
		paintProvinceResource( provinz.getResSteel(), Main.getResImage( Enums.Resource.Steel) );
		paintProvinceResource( provinz.getResTools(), Main.getResImage( Enums.Resource.Tools) );
		paintProvinceResource( provinz.getResFuel(), Main.getResImage( Enums.Resource.Fuel) );
	}

	// Ressourcenbild skaliert zeichnen, bei mehr als einer Einheit mit Anzahl; danach eine Zeile tiefer
	private void paintProvinceResource( int cntRes, BufferedImage bi )
	{
		if( cntRes > 0 )
		{
			int imageWidth = bi.getWidth();
			int imageHeight = bi.getHeight();
			// Multiplying before dividing keeps integer precision: a 20-pixel icon at fieldSize 32
			// with fieldPixelMax 64 becomes 20*32/64 = 10. BufferedImage rejects a zero width or
			// height, so both scaled sides must stay at least one pixel.
			int imageZoomedWidth = imageWidth * fieldSize / Main.fieldPixelMax;
			int imageZoomedHeight = imageHeight * fieldSize / Main.fieldPixelMax;
			int zoomedPosXNumber = imageZoomedWidth - 1;
			
			BufferedImage zoomedImage = new BufferedImage( imageZoomedWidth, imageZoomedHeight, BufferedImage.TYPE_INT_ARGB);
			Graphics2D gRessImage = zoomedImage.createGraphics();
	    // Scaling into a fresh ARGB image keeps the icon's transparency when it is copied onto g.
	    gRessImage.drawImage( bi, 0, 0, imageZoomedWidth, imageZoomedHeight, 0, 0, imageWidth, imageHeight, null );
			gRessImage.dispose();
			g.drawImage( zoomedImage, pixelPosX, pixelPosY, null );
			// A single unit shows only the icon; from two upward the count is drawn one pixel
			// inside the icon's right edge, with its baseline at half the icon height.
			if( cntRes > 1 )
			{
				g.setFont( font );
				g.setColor( color );
				g.drawString( String.valueOf(cntRes), pixelPosX + zoomedPosXNumber, pixelPosY + imageZoomedHeight/2 );
			}
			// The next icon starts its height less one pixel lower, so neighbours share a pixel
			// row. Because this changes the object, a second paint() would start lower.
			pixelPosY += imageZoomedHeight - 1;
		}
	}
}
