/*
 * Paints the whole staggered field map into one off-screen image at the current field length. On
 * each paint it copies only the window of fields around the marked field onto the component,
 * centred horizontally, and outlines the marked field. Mouse clicks turn pixel coordinates back
 * into field indices. The mouse wheel steps through a fixed list of field lengths, and each
 * accepted zoom rebuilds the image. set_Borders recomputes the edge and corner border flags of a
 * field and its six neighbours.
 */
package telnelia.mapeditorimp1;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JComponent;

import telnelia.tools.FocusedListIterator;

public class View extends JComponent implements IF_Selfpainted
{
	/**
	 * Count of fields that fit on screen, plus the inclusive window bounds. calcVisibleSpot
	 * recomputes them on every paint, so markByKoord and paintMarkedFieldBorder work against the
	 * last painted window.
	 */
	private int fieldVisibleX;
	private int fieldVisibleY;
	private int fieldVisibleFromX;
	private int fieldVisibleToX;
	private int fieldVisibleFromY;
	private int fieldVisibleToY;
	private Field fiMarked;
	/**
	 * -1 means nothing is marked yet; calcVisibleSpot then gets a negative window start, which it
	 * clamps to 0.
	 */
	private int fieldMarkedY = -1;
	private int fieldMarkedX = -1;

	private Mapeditor me;
	private GraphicsConfig gcViewImage;
	private int pixelSpaceLeft = 0;
	/**
	 * Odd rows are shifted right by half a field, so the width needs an extra half field. The
	 * image is sized for the largest field length; smaller zoom levels paint only its top-left
	 * part.
	 */
	private int maxPixelX = Main.map_fieldsX * Main.fieldPixelMax + (Main.fieldPixelMax / 2);
	private int maxPixelY = Main.map_fieldsY * Main.fieldPixelMax;
	
	private BufferedImage viewImage = new BufferedImage(maxPixelX, maxPixelY, BufferedImage.TYPE_INT_ARGB);
	
	private Color colorTransparent = new Color(0xFFFFFF,true);

	/**
	 * Field lengths in descending order, so next() zooms out and previous() zooms in; the
	 * constructor advances the iterator once before any wheel event.
	 */
	private FocusedListIterator<Integer> zoom = new FocusedListIterator<Integer>(
		Arrays.asList(
				64, 56, 48, 40, 36,
				32, 28, 24, 20, 16, 12
	));
	
	public View(Mapeditor me)
	{
		this.me = me;
		gcViewImage = new GraphicsConfig(true, false, false, me.getStandardFont(), Color.decode("#FFFFFF"), Main.fieldPixelMax);
		zoom.next();

		setLayout(null);
		
		Dimension maxDimension = new Dimension(maxPixelX, maxPixelY);
		setPreferredSize(maxDimension);
		setMaximumSize(maxDimension);

		MouseWheelListener mwl = new MouseWheelListener()
		{
			@Override
			public void mouseWheelMoved(MouseWheelEvent e)
			{
				// A positive rotation zooms out; negative and zero rotations zoom in.
				if(e.getWheelRotation() > 0)
					zoomOut();
				else
					zoomIn();
			}
		};
		this.addMouseWheelListener(mwl);

		MouseListener ml = new MouseListener()
		{
			@Override public void mouseClicked(MouseEvent e) { markByKoord(e.getX(), e.getY()); }
			@Override public void mouseEntered(MouseEvent e) { }
			@Override public void mouseExited(MouseEvent e) { }
			@Override public void mousePressed(MouseEvent e) { }
			@Override public void mouseReleased(MouseEvent e) { }
		};
		this.addMouseListener(ml);
		
		me.addPaintComponent(this);
		repaintImage();
	}
	
	@Override
	public synchronized void paintComponent(Graphics g)
	{
		int screenWidth = this.getWidth();
		int screenHeight = this.getHeight();

		g.clearRect(0, 0, screenWidth, screenHeight);

		// Must run before the pixel arithmetic below, which reads the window fields it sets.
		calcVisibleSpot(screenWidth, screenHeight);

		int fieldLength = gcViewImage.getFieldLength();
		
		// Example: width 1000 and length 64 give fieldVisibleX = (1000-32)/64 = 15, spotWidth =
		// 15*64+32 = 992, and pixelSpaceLeft = 4.
		int spotWidth = (fieldLength * fieldVisibleX) + (fieldLength / 2);
		int spotHeight = (fieldLength * fieldVisibleY);
		
		pixelSpaceLeft = (screenWidth - spotWidth)/2;
		
		int imgSpotFromPixelX = fieldLength * fieldVisibleFromX;
		// The source also includes the half-field offset of odd rows. When To-From+1 equals
		// fieldVisibleX, source and destination sizes match and the copy is 1:1.
		int imgSpotToPixelX = fieldLength * (fieldVisibleToX + 1) + (fieldLength / 2);
		
		int imgSpotFromPixelY = fieldLength * fieldVisibleFromY;
		int imgSpotToPixelY = fieldLength * (fieldVisibleToY + 1);
		
		g.setColor(new Color(0,255,0,0));
		g.drawImage(viewImage, pixelSpaceLeft, 0, pixelSpaceLeft + spotWidth, spotHeight, imgSpotFromPixelX, imgSpotFromPixelY, imgSpotToPixelX, imgSpotToPixelY, this);
		
		//	draw marked field border
		paintMarkedFieldBorder(g);
	}

	@Override
	public void selfpaintAll()
	{
		repaintImage();
		repaint();
	}

	/**
	 * Clears the full max-size image to transparent, then paints every field at the current
	 * length; with no save file the image stays blank.
	 */
	private void repaintImage()
	{
		int fieldLength = gcViewImage.getFieldLength();
		
		Graphics2D g = viewImage.createGraphics();
		GraphicsWorker graphicsWorker = new GraphicsWorker(g, gcViewImage, this);

		SaveFile savefile = me.getSavefile();
		
		g.setBackground(colorTransparent);
		g.clearRect(0, 0, maxPixelX, maxPixelY);
		g.setColor(new Color(0, 255, 0, 0));

		if(savefile != null)
		{
			int pixelPosX, pixelPosY, addPixelPosX;

			for(int fieldY = 0; fieldY < Main.map_fieldsY; fieldY++)
			{
				// Odd rows are offset by half a field to form the staggered layout;
				// paintMarkedFieldBorder and markByKoord use the same parity rule.
				if(fieldY % 2 == 0)
					addPixelPosX = 0;
				else
					addPixelPosX = fieldLength / 2;
					
				pixelPosY = fieldLength * fieldY;
				
				for(int fieldX = 0; fieldX < Main.map_fieldsX; fieldX++)
				{
					pixelPosX = (fieldLength * fieldX) + addPixelPosX;
					
					// The save file is indexed row first.
					Field feld = savefile.getField(fieldY, fieldX);
					
					graphicsWorker.doPaintField(feld, pixelPosX, pixelPosY);
				}
			}
			graphicsWorker.finish();
		}
		g.dispose();
	}

	/**
	 * Centres the window on the marked field, then shifts it back inside the map. Example: 10
	 * visible columns with marked x 2 give From -3 and To 6, shifted to 0..9. On a 20-column map
	 * with marked x 19, From 14 and To 23 become 10..19.
	 */
	private void calcVisibleSpot(int possibleWidth, int possibleHeight)
	{
		int fieldLength = gcViewImage.getFieldLength();

		// Half a field is reserved for the odd-row offset before counting whole fields.
		fieldVisibleX = (possibleWidth - (fieldLength / 2)) / fieldLength;
		fieldVisibleY = possibleHeight / fieldLength;
		if(fieldVisibleX > Main.map_fieldsX) fieldVisibleX = Main.map_fieldsX;
		if(fieldVisibleY > Main.map_fieldsY) fieldVisibleY = Main.map_fieldsY;

		fieldVisibleFromX = fieldMarkedX - (fieldVisibleX / 2);
		fieldVisibleFromY = fieldMarkedY - (fieldVisibleY / 2);
		
		fieldVisibleToX = fieldVisibleFromX + fieldVisibleX - 1;
		fieldVisibleToY = fieldVisibleFromY + fieldVisibleY - 1;
			
		if(fieldVisibleFromX < 0)
		{
			//	zu weit links
			fieldVisibleToX -= fieldVisibleFromX;
			fieldVisibleFromX = 0;
		}

		if(fieldVisibleFromY < 0)
		{
			fieldVisibleToY -= fieldVisibleFromY;
			fieldVisibleFromY = 0;
		}

		if(fieldVisibleToX >= Main.map_fieldsX)
		{
			fieldVisibleFromX -= fieldVisibleToX - Main.map_fieldsX + 1;
			if(fieldVisibleFromX < 0)
				fieldVisibleFromX = 0;
			fieldVisibleToX = Main.map_fieldsX - 1 ; 
		}
		if(fieldVisibleToY >= Main.map_fieldsY)
		{
			fieldVisibleFromY -= fieldVisibleToY - Main.map_fieldsY + 1;
			if(fieldVisibleFromY < 0)
				fieldVisibleFromY = 0;
			fieldVisibleToY = Main.map_fieldsY - 1; 
		}
	}
	
	/**
	 * Applies the same parity offset as repaintImage, translated by the window origin and the
	 * horizontal margin.
	 */
	private void paintMarkedFieldBorder(Graphics g)
	{
		int fieldLength = gcViewImage.getFieldLength();
		
		int lineKind = fieldMarkedY % 2;
		
		int pixelPosX = (fieldLength * (fieldMarkedX-fieldVisibleFromX)) + (lineKind * fieldLength / 2) + pixelSpaceLeft;
		int pixelPosY = fieldLength * (fieldMarkedY-fieldVisibleFromY);
		
		g.setColor(Color.WHITE);
		g.drawRect(pixelPosX, pixelPosY, fieldLength, fieldLength);
	}
	
	/**
	 * Copies only the region the current field length uses. At length 32 that is map_fieldsX*32+16
	 * by map_fieldsY*32 pixels.
	 */
	public BufferedImage getZoomedImage()
	{
		int fieldLength = gcViewImage.getFieldLength();
		
		int pixelX = Main.map_fieldsX * fieldLength + (fieldLength / 2);
		int pixelY = Main.map_fieldsY * fieldLength;
		
		BufferedImage zoomedImage = new BufferedImage(pixelX, pixelY, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = zoomedImage.createGraphics(); 
				
		g.drawImage(viewImage, 0, 0, pixelX, pixelY, 0, 0, pixelX, pixelY, null);
		g.dispose();

		return zoomedImage;
	}
	
	/**
	 * Direction codes are 4 left, 1 right, 5 up, 2 down, 0 keep and 999 restore the configured
	 * position; any other code resets to 0,0. Steps stop at the map edges, and every path ends in
	 * mark so the frames refresh.
	 */
	public void moveBorder(int direction)
	{
		switch (direction)
		{
		//	left
		case 4:
			if(fieldMarkedX > 0)
				fieldMarkedX--;
			break;
		
		//	right
		case 1:
			if(Main.map_fieldsX - 1 > fieldMarkedX)
				fieldMarkedX++;
			break;
			
		//	up
		case 5:
			if(fieldMarkedY > 0)
				fieldMarkedY--;
			break;
		
		//	down
		case 2:
			if(Main.map_fieldsY - 1 > fieldMarkedY)
				fieldMarkedY++;
			break;

		//	keep position
		case 0:
			break;

		//	to remembered position
		case 999:
			fieldMarkedX = Main.cfg_last_pos_x;
			fieldMarkedY = Main.cfg_last_pos_y;
			break;
		
		default:
			fieldMarkedX = 0;
			fieldMarkedY = 0;
		}
		
		mark(fieldMarkedX, fieldMarkedY);
	}
	
	/**
	 * Inverts the painted layout. Example: length 64, margin 4 and window origin 0,0 map a click
	 * at (100,70) to row 1, which is odd and so offset by 32, and column (100-32-4)/64 = 1.
	 * Results past the window end clamp to its last row or column.
	 */
	private void markByKoord(int pixelPosX, int pixelPosY)
	{
		int fieldLength = gcViewImage.getFieldLength();

		int fieldY = (pixelPosY / fieldLength) + fieldVisibleFromY;

		int lineKind = 0;
		if(fieldY % 2 != 0)
			lineKind = fieldLength / 2;
		
		int fieldX = (pixelPosX - lineKind - pixelSpaceLeft) / fieldLength + fieldVisibleFromX;
			
		if(fieldX > fieldVisibleToX)
			fieldX = fieldVisibleToX;
		else if(fieldX < 0)
			fieldX = fieldVisibleFromX;

		if(fieldY > fieldVisibleToY)
			fieldY = fieldVisibleToY;
		else if(fieldY < 0)
			fieldY = fieldVisibleFromY;

		mark(fieldX, fieldY);
	}

	/**
	 * Reads savefile.field[y][x] directly, so both indices must lie inside the map.
	 */
	private void mark(int x, int y)
	{
		fieldMarkedX = x;
		fieldMarkedY = y;

		SaveFile savefile = me.getSavefile();
		
		if(savefile != null)
		{
			fiMarked = savefile.field[fieldMarkedY][fieldMarkedX];
			Main.log.logDebug("View.mark(): Koords " + fieldMarkedX + "x" + fieldMarkedY
					+ " (" + ((fieldMarkedY * Main.map_fieldsX) + fieldMarkedX) + ")"
					+ ", ProvinceId " + fiMarked.getProvinceId());
		}
		else
			fiMarked = null;
		
		// The detail frames and the repaint are only touched while this view is visible.
		if(isVisible())
		{
			refreshFrame_Feld();
			refreshFrame_Provinz();
			repaint();
		}
	}
	
	public int getMarkedX() { return fieldMarkedX; }
	public int getMarkedY() { return fieldMarkedY; }
	
	/**
	 * Re-applies the frame's current visibility, so a shown frame reloads the newly marked field
	 * and a hidden one stays hidden.
	 */
	private void refreshFrame_Feld()
	{
		Frame_Field frame_Feld = Frame_Field.getInstance(me);
		showFrame_Field(frame_Feld.isVisible());
	}
	public void showFrame_Field(boolean show)
	{
		Frame_Field frame_Field = Frame_Field.getInstance(me);
		// init runs only when showing with a marked field; the visibility is applied in either
		// case.
		if(show && fiMarked != null)
			frame_Field.init(fiMarked);
		frame_Field.setVisible(show);
	}
	
	public void refreshFrame_Provinz()
	{
		Frame_Province frame_Provinz = Frame_Province.getInstance(me);
		showFrame_Provinz(frame_Provinz.isVisible());
	}
	public void showFrame_Provinz(boolean show)
	{
		Frame_Province frame_Provinz = Frame_Province.getInstance(me);
		if(show && fiMarked != null)
			frame_Provinz.init(fiMarked);
		frame_Provinz.setVisible(show);
	}

	public boolean isShowPName() { return gcViewImage.isShowProvinceName(); }
	public void setShowPName(boolean showPName) { gcViewImage.setShowProvinceName(showPName); }
	
	public boolean isShowNBorder() { return gcViewImage.isShowNationalBorder(); }
	public boolean isShowPBorder() { return gcViewImage.isShowProvinceBorder(); }

	public void setShowNBorder(boolean showNBorder) { gcViewImage.setShowNationalBorder(showNBorder); }
	public void setShowPBorder(boolean showPBorder) { gcViewImage.setShowProvinceBorder(showPBorder); }
	
	public void zoomOut()
	{
		if(zoom.hasNext())
			setFieldLengthForZooming(zoom.next());
	}
	public void zoomIn()
	{
		if(zoom.hasPrevious())
			setFieldLengthForZooming(zoom.previous());
	}
	
	/**
	 * Lengths outside fieldPixelMax/8..fieldPixelMax are left to setFieldLengthValidated; only
	 * when it returns true are the font and image rebuilt. If the maximum were 64, a length of 24
	 * would get 9 pt, since it is above a quarter but within half.
	 */
	public void setFieldLengthForZooming(int fieldLength)
	{
		if(gcViewImage.setFieldLengthValidated(
				fieldLength,
				(Main.fieldPixelMax / 8),
				(Main.fieldPixelMax))
			)
		{
			int fieldLengthNew = gcViewImage.getFieldLength();
			
			int fontsize;
			
			if(fieldLengthNew <= (Main.fieldPixelMax / 4))
				fontsize = 8;
			else if(fieldLengthNew <= (Main.fieldPixelMax / 2))
				fontsize = 9;
			else
				fontsize = 12;
			
			gcViewImage.setFontProvinznameSize(fontsize);
			
			selfpaintAll();
		}
	}
	
	/**
	 * Neighbour slot i and slot (i+3)%6 face each other, so each edge flag is written on both
	 * sides. Null and ocean neighbours are skipped and keep their flags. Corner flags are then
	 * recomputed for this field and all six neighbours, because they depend on neighbouring edges.
	 */
	public void set_Borders(Field fi)
	{
		Field[] fieldsSurrounding = fi.getFieldsSurrounding();
		
		//	north east - north west
		for(int i = 0; i < fieldsSurrounding.length; i++)
		{
			Field ftmp = fieldsSurrounding[i];
			
			if(ftmp != null && !ftmp.isOcean())
			{
				// Provinces and nation numbers are compared with ==.
				boolean isProvincialBorder = !(fi.getProvince() == ftmp.getProvince());
				fi.setProvincialBorder(i, isProvincialBorder);
				ftmp.setProvincialBorder((i + 3) % 6, isProvincialBorder);
				
				boolean isNationalBorder = !(fi.getNationNr2() == ftmp.getNationNr2());
				fi.setNationalBorder(i, isNationalBorder);
				ftmp.setNationalBorder((i + 3) % 6, isNationalBorder);
			}
		}
		
		setBordersCross(fi);
		
		setBordersCross(fieldsSurrounding[0]);
		setBordersCross(fieldsSurrounding[1]);
		setBordersCross(fieldsSurrounding[2]);
		setBordersCross(fieldsSurrounding[3]);
		setBordersCross(fieldsSurrounding[4]);
		setBordersCross(fieldsSurrounding[5]);
	}
		
	/**
	 * Corner slot 6 is set only when edge 2 of the NE neighbour and edges 0 and 1 of this field
	 * are all provincial borders. Slot 7 works the same way with the SE neighbour's edge 0 and
	 * this field's edges 2 and 1. The national corner also needs all three national edges, and
	 * ocean fields are left unchanged.
	 */
	private void setBordersCross(Field fi)
	{
		//	neighbours at the map edge are null
		if(fi == null)
			return;

		Field[] fieldsSurrounding = fi.getFieldsSurrounding();
		
		Field fiNE = fieldsSurrounding[SaveFile.POS_NE];
		Field fiSE = fieldsSurrounding[SaveFile.POS_SE];
		
		if(fi != null && !fi.isOcean())
		{
			if(fiNE != null)
			{
				if(fiNE.isProvincialBorder(2) && fi.isProvincialBorder(0) && fi.isProvincialBorder(1))
				{
					fi.setProvincialBorder(6, true);
					fi.setNationalBorder(6, fiNE.isNationalBorder(2) && fi.isNationalBorder(0) && fi.isNationalBorder(1));
				}
				else
				{
					fi.setProvincialBorder(6, false);
					fi.setNationalBorder(6, false);
				}
			}
			
			if(fiSE != null)
			{
				if(fiSE.isProvincialBorder(0) && fi.isProvincialBorder(2) && fi.isProvincialBorder(1))
				{
					fi.setProvincialBorder(7, true);
					fi.setNationalBorder(7, fiSE.isNationalBorder(0) && fi.isNationalBorder(2) && fi.isNationalBorder(1));
				}
				else
				{
					fi.setProvincialBorder(7, false);
					fi.setNationalBorder(7, false);
				}
			}
		}
	}

}
