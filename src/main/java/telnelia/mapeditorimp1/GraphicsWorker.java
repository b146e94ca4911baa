/*
 * Paints map fields onto one Graphics using a GraphicsConfig. For each field, doPaintField draws
 * the terrain image and, when enabled, the border lines and the byte-analysis overlay straight
 * away. Resources and names of city fields are queued as GraphicsWork objects instead. finish()
 * paints the queue in insertion order and empties it, so icons and names land on top of fields
 * painted earlier in the pass. It must be called after the fields, or the queued items are never
 * drawn.
 */
package telnelia.mapeditorimp1;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.ImageObserver;
import java.util.ArrayList;

import telnelia.tools.Convert;

public class GraphicsWorker
{

	// ###############################################################################################################################
	// Member
	// ###############################################################################################################################

  Graphics g;
  
  GraphicsConfig gc;
  ImageObserver imageObserver;
  
	/**
	 * Work queued for the current pass; filled by doPaintField and emptied only by finish().
	 */
	private ArrayList<GraphicsWork> gwList = new ArrayList<GraphicsWork>();

	// ByteAnalyzer: die Auswahl aus Frame_Analyse, einmal je Zeichenlauf gelesen
	private int[] prnt = { Frame_Analyse.analyse_prnt1, Frame_Analyse.analyse_prnt2, Frame_Analyse.analyse_prnt3, Frame_Analyse.analyse_prnt4,
	                       Frame_Analyse.analyse_prnt5, Frame_Analyse.analyse_prnt6, Frame_Analyse.analyse_prnt7, Frame_Analyse.analyse_prnt8 };
	/**
	 * Parallel to prnt: ignore[i] is the value that hides output for slot i. Both arrays copy the
	 * Frame_Analyse values when the worker is built, so a later change shows only in a new worker.
	 */
	private int[] ignore = { Frame_Analyse.analyse_prnt1_ignore, Frame_Analyse.analyse_prnt2_ignore, Frame_Analyse.analyse_prnt3_ignore, Frame_Analyse.analyse_prnt4_ignore,
	                         Frame_Analyse.analyse_prnt5_ignore, Frame_Analyse.analyse_prnt6_ignore, Frame_Analyse.analyse_prnt7_ignore, Frame_Analyse.analyse_prnt8_ignore };
	
	//------------------------------------------------------------------------------------------------------------------------------
	// Konstruktor - Graphics g und Graphic Konfig
	//------------------------------------------------------------------------------------------------------------------------------
	public GraphicsWorker( Graphics g, GraphicsConfig gc, ImageObserver imageObserver )
	{
		this.g = g;
		this.gc = gc;
		this.imageObserver = imageObserver;
	}
	
	//------------------------------------------------------------------------------------------------------------------------------
	// Gesammelte Arbeiten zeichnen und Liste leeren
	//------------------------------------------------------------------------------------------------------------------------------
	public void finish()
	{
		for( GraphicsWork gw : gwList )
		{
			gw.paint();
		}
		// Clearing lets the worker run another pass without repainting old work, which matters
		// because resource work moves its y while painting.
		gwList.clear();
	}
	
	//------------------------------------------------------------------------------------------------------------------------------
	// Feld zeichnen; Ressourcen und Provinznamen werden für finish() gesammelt
	//------------------------------------------------------------------------------------------------------------------------------
	public void doPaintField( Field field, int x, int y )
	{
		if( field != null )
		{
			// All layers of this field share this one edge length, and queued resource work keeps
			// it as its icon scale.
			int fieldLength = gc.getFieldLength();
			g.drawImage( field.getBild(),  x, y, fieldLength, fieldLength, imageObserver );
			// Ocean fields get no border lines. Both border methods read the field's province to
			// find a nation colour.
			if( gc.isShowProvinceBorder() && !field.isOcean() ) doPaintProvinceBorder( field, x, y, fieldLength );
			if( gc.isShowNationalBorder() && !field.isOcean() )	doPaintNationalBorder( field, x, y, fieldLength );
			// Resources start in the field's right sixth, e.g. with fieldLength 48 the column
			// begins at x+40. Both queued kinds read getProvince(), so city fields need a
			// province.
			if( gc.isShowProvinceResource() && field.isCity() ) gwList.add( GraphicsWork.newProvinzressource( g, gc.getColorProvinzname(), gc.getFontProvinzname(), x+fieldLength - fieldLength/6, y, fieldLength, field.getProvince() ) ); 
			if( gc.isShowProvinceName() && field.isCity() ) gwList.add( GraphicsWork.newProvinzname( g, gc.getColorProvinzname(), gc.getFontProvinzname(), field.getProvince().getName(), x, y+fieldLength ) ); 
			// Runs last for the field, so analysis text covers the image and borders but lies
			// under anything queued for finish().
			doPaintAnalyse( field, x, y, fieldLength );
		}
	}

	//------------------------------------------------------------------------------------------------------------------------------
	// ByteAnalyzer: die in Frame_Analyse gewählten Feld- und Provinzbytes je in eigener Zeile, Felder mit gesetztem Bit umrahmt
	//------------------------------------------------------------------------------------------------------------------------------
	private void doPaintAnalyse( Field field, int x, int y, int fieldLength )
	{
		// Borrows the province-name font and colour; the border methods and GraphicsWork set their
		// own before drawing.
		g.setFont( gc.getFontProvinzname() );
		g.setColor( gc.getColorProvinzname() );
		int lineHeight = gc.getFontProvinzname().getSize();
		int line = 0;
		// Slots 0 to 3 read field bytes and slots 4 to 7 province bytes; -1 turns a slot off.
		for( int i = 0; i < prnt.length; i++ )
		{
			if( prnt[i] == -1 ) continue;
			// line is pre-incremented, so the first row's baseline is one line height below the
			// field top, e.g. y+12 for size 12. A row is used even when its value is ignored, but
			// province slots on non-city fields take none.
			if( i < 4 ) writeAnalyseByteFeld( field, prnt[i], ignore[i], x, y + ++line * lineHeight );
			else if( field.isCity() && field.getProvince() != null ) writeAnalyseByteProvinz( field.getProvince(), prnt[i], ignore[i], x, y + ++line * lineHeight );
		}
		// The rectangle is one pixel smaller than the field, so it stays inside the field's
		// square.
		if( Frame_Analyse.analyse_byte != -1 && Frame_Analyse.analyse_bit != -1 && field.getBit( Frame_Analyse.analyse_byte, Frame_Analyse.analyse_bit ) )
			g.drawRect( x, y, fieldLength - 1, fieldLength - 1 );
	}

	//------------------------------------------------------------------------------------------------------------------------------
	// Provinzgrenzen zeichnen
	//------------------------------------------------------------------------------------------------------------------------------
	private void doPaintProvinceBorder( Field field, int x, int y, int fieldLength )
	{
  	int nationNr = field.getProvince().getNation();
		g.setColor( Color.decode( Main.cfg_color_nation_inter.get( nationNr ) ) );
  	// Only the upper-left, left and upper-right edges get a province line here; the lower and
  	// right sides get none from this field.
  	if( field.isProvincialBorder( 5 ) ) g.drawLine( x, y, x + fieldLength/2, y ); // oben links
  	if( field.isProvincialBorder( 4 ) ) g.drawLine( x, y, x, y + fieldLength - 1 ); // links
  	if( field.isProvincialBorder( 0 ) ) g.drawLine( x + fieldLength/2, y, x + fieldLength - 1,  y );	// obere rechte Hälfte
	}

	//------------------------------------------------------------------------------------------------------------------------------
	// Nationalgrenzen zeichnen (doppelte Linienbreite)
	//------------------------------------------------------------------------------------------------------------------------------
	private void doPaintNationalBorder( Field field, int x, int y, int fieldLength )
	{
  	int nationNr = field.getProvince().getNation();
		g.setColor( Color.decode( Main.cfg_color_nation_outer.get( nationNr ) ) );
  	// Each national edge is two adjacent one-pixel lines, the second a pixel further in, giving
  	// double width; the -1 and -2 offsets keep the right and bottom lines inside the square.
  	if( field.isNationalBorder( 5 ) )
  	{
  		g.drawLine( x, y, x + fieldLength/2 + 1, y ); // oben links
			g.drawLine( x, y + 1, x + fieldLength/2, y + 1 ); // oben links
  	}
  	if( field.isNationalBorder( 4 ) ) // links
  	{
			g.drawLine( x, y, x, y + fieldLength - 1 );
			g.drawLine( x + 1, y, x + 1, y + fieldLength - 1 );
  	}
  	if( field.isNationalBorder( 3 ) ) // unten links
  	{
			g.drawLine( x, y + fieldLength - 2, x + fieldLength/2, y + fieldLength - 2 );
			g.drawLine( x, y + fieldLength - 1, x + fieldLength/2 + 1, y + fieldLength - 1 );
  	}
  	if( field.isNationalBorder( 2 ) ) // unten rechts
  	{
    	g.drawLine( x + fieldLength/2, y + fieldLength - 2, x +fieldLength - 1, y +fieldLength - 2 );
      g.drawLine( x + fieldLength/2 - 1, y + fieldLength - 1, x +fieldLength - 1, y +fieldLength - 1 );
  	}
  	if( field.isNationalBorder( 1 ) ) // rechts
  	{
    	g.drawLine( x + fieldLength - 1, y, x + fieldLength - 1, y + fieldLength - 1 );
    	g.drawLine( x + fieldLength - 2, y, x + fieldLength - 2, y + fieldLength - 1 );
  	}
  	if( field.isNationalBorder( 0 ) ) // oben rechts
  	{
    	g.drawLine( x + fieldLength/2 - 1, y, x + fieldLength - 1, y );
    	g.drawLine( x + fieldLength/2, y + 1, x + fieldLength - 1, y + 1 );
  	}
	}

	//------------------------------------------------------------------------------------------------------------------------------
	// ByteAnalyzer - wenn nötig
	//------------------------------------------------------------------------------------------------------------------------------
	private void writeAnalyseByteFeld( Field feld, int posByte, int ignoreValue, int posX, int posY )
	{
		// Feldbyte ausgeben, sofern nicht der ignorierte Wert
		if( posByte >= 0 && 35 >= posByte )
		{
			// Field bytes are read only at indices 0 to 35; other selections print nothing.
			int value = feld.getFullByte()[posByte];
			if( value != ignoreValue )
			{
				g.drawString( ""+value, posX, posY );
			}
		}
	}

	//------------------------------------------------------------------------------------------------------------------------------
	// ByteAnalyzer - wenn nötig
	//------------------------------------------------------------------------------------------------------------------------------
	private void writeAnalyseByteProvinz( Province provinz, int posByte, int ignoreValue, int posX, int posY )
	{
		// Provinzbyte ausgeben, sofern nicht der ignorierte Wert
		if( posByte >= 0 && 164 >= posByte )
		{
			// Province bytes are read only at indices 0 to 164; other selections print nothing.
			int value = provinz.getFullByte()[posByte];
			if( value != ignoreValue )
			{
				g.drawString( ""+value, posX, posY );
			}
		}
	}

	//------------------------------------------------------------------------------------------------------------------------------
	// ByteAnalyzer - wenn nötig
	//------------------------------------------------------------------------------------------------------------------------------
	private void writeAnalyseByteProvinz( Province provinz, int posByte1, int posByte2, int ignoreValue, int posX, int posY )
	{
		// Zwei Provinzbytes als Zahl ausgeben, sofern nicht der ignorierte Wert
		if( posByte1 >= 0 && 164 >= posByte1 )
		{
			byte[] fullByte = provinz.getFullByte();
			// The two selected province bytes are joined into one number by Convert.toInt before
			// it is compared with ignoreValue.
			int value = Convert.toInt( fullByte[posByte1], fullByte[posByte2] );
			if( value != ignoreValue )
			{
				g.drawString( ""+value, posX, posY );
			}
		}
	}
}
