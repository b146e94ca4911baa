/*
 * Small panel that shows the field held by Frame_Field together with its six neighbours, laid out
 * as hexagons on a 3×3 grid of fieldPixelMax cells. A click on a neighbour is turned into a
 * SaveFile direction constant. Frame_Field is then asked to toggle the rail in that direction, and
 * every registered component is repainted. The panel registers itself with Mapeditor so repaintAll
 * reaches it, and its display flags live in its own GraphicsConfig.
 */
package telnelia.mapeditorimp1;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

public class MiniMap extends JPanel implements IF_Selfpainted {
	private static final long serialVersionUID = 3223879970402308037L;
	private Frame_Field adj;
	private Mapeditor me;
	private GraphicsConfig gcMiniMap;

	public MiniMap(Mapeditor me, Frame_Field adj) {
		this.adj = adj;
		this.me = me;

		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Clicks on the centre field or outside the grid give -1 and are ignored.
				int c = getFieldByPoint(e.getPoint());
				if (-1 != c) {
					MiniMap.this.adj.toggleRail(c);
					MiniMap.this.me.repaintAll();
				}
			}
		});

		gcMiniMap = new GraphicsConfig(true, false, false, me.getStandardFont(), Color.decode("#FFFFFF"), Main.fieldPixelMax);
		setPreferredSize(new Dimension(Main.fieldPixelMax * 3, Main.fieldPixelMax * 3));
		me.addPaintComponent(this);
	}

	/**
	 * ty is the row. The middle row splits into a west cell, the centre (no result) and an east
	 * cell. The top and bottom rows split at 1.5 cells, because those rows are shifted by half a
	 * cell. With fieldPixelMax 40, point (50, 90) gives ty 2 and 50 <= 60, so SW; point (50, 50)
	 * falls in the centre and gives -1.
	 */
	private int getFieldByPoint(Point p) {
		int ty = p.y / Main.fieldPixelMax;
		int ex = p.x;
		int tx = -1;
		int c = -1;
		if (1 == ty) {
			if (Main.fieldPixelMax >= ex) tx = 0;
			else if (Main.fieldPixelMax * 2 <= ex) tx = 1;
		} else if (Main.fieldPixelMax + (Main.fieldPixelMax / 2) >= ex) tx = 0;
		else tx = 1;
		if (tx == 0) {
			switch (ty) {
				case 0:
					c = SaveFile.POS_NW;
					break;
				case 1:
					c = SaveFile.POS__W;
					break;
				case 2:
					c = SaveFile.POS_SW;
					break;
			}
		} else if (1 == tx) {
			switch (ty) {
				case 0:
					c = SaveFile.POS_NE;
					break;
				case 1:
					c = SaveFile.POS__E;
					break;
				case 2:
					c = SaveFile.POS_SE;
					break;
			}
		}
		return c;
	}

	/**
	 * Changes only the configuration; the change shows on the next paint.
	 */
	public void setShowProvinceName(boolean showProvinceName) {
		gcMiniMap.setShowProvinceName(showProvinceName);
	}

	public void setShowProvinceBorder(boolean showProvinceBorder) {
		gcMiniMap.setShowProvinceBorder(showProvinceBorder);
	}

	public void setShowNationalBorder(boolean showNationalBorder) {
		gcMiniMap.setShowNationalBorder(showNationalBorder);
	}

	@Override
	public void paintComponent(Graphics g) {
		GraphicsWorker gw = new GraphicsWorker(g, gcMiniMap, this);
		// Nothing is drawn until a field with a neighbour array is selected.
		if (adj.getField() != null && adj.getField().getFieldsSurrounding() != null) {
			g.setColor(Color.decode("#EEEEEE"));
			g.fillRect(0, 0, Main.fieldPixelMax * 3, Main.fieldPixelMax * 3);
			int pixelPosX = Main.fieldPixelMax;
			int pixelPosY = Main.fieldPixelMax;
			gw.doPaintField(adj.getField(), pixelPosX, pixelPosY);
			// Neighbours in the top and bottom rows sit at x S/2 or 1.5S, half a cell off the
			// grid, to form the hex layout. A missing neighbour leaves its cell in the background
			// colour.
			for (int fieldPosDirection = 0; fieldPosDirection < 6; fieldPosDirection++) {
				Field field_Surrounding = adj.getField().getFieldsSurrounding()[fieldPosDirection];
				if (field_Surrounding != null) {
					switch (fieldPosDirection) {
						case SaveFile.POS_NE:
							pixelPosY = 0;
							pixelPosX = Main.fieldPixelMax + Main.fieldPixelMax / 2;
							break;
						case SaveFile.POS__E:
							pixelPosY = Main.fieldPixelMax;
							pixelPosX = Main.fieldPixelMax * 2;
							break;
						case SaveFile.POS_SE:
							pixelPosY = Main.fieldPixelMax * 2;
							pixelPosX = Main.fieldPixelMax + Main.fieldPixelMax / 2;
							break;
						case SaveFile.POS_SW:
							pixelPosY = Main.fieldPixelMax * 2;
							pixelPosX = Main.fieldPixelMax / 2;
							break;
						case SaveFile.POS__W:
							pixelPosY = Main.fieldPixelMax;
							pixelPosX = 0;
							break;
						case SaveFile.POS_NW:
							pixelPosY = 0;
							pixelPosX = Main.fieldPixelMax / 2;
							break;
					}
					gw.doPaintField(field_Surrounding, pixelPosX, pixelPosY);
				}
			}
			gw.finish();
		}
	}

	public void selfpaintAll() {
		repaint();
	}
}
