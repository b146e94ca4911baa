/*
 * Holds one map tile decoded from a fixed 36-byte record and renders it into its own bitmap. The
 * constructor maps each byte to a field, turning terrain, resource and expansion codes into enums
 * and bit flags into BitSets, and getFullByte reverses that mapping so bytes the class does not
 * interpret are written back as read. The constructor does not paint; the bitmap is first drawn
 * when setFieldsSurrounding or a repainting setter runs. changeFieldByFieldType needs the
 * neighbours stored by setFieldsSurrounding to recompute adjacency bits on both sides of each
 * edge, after which paintBild layers terrain, shore, transitions, river, rails and icons.
 */
package telnelia.mapeditorimp1;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.BitSet;

import telnelia.mapeditorimp1.Enums.Expansion;
import telnelia.mapeditorimp1.Enums.Resource;
import telnelia.mapeditorimp1.Enums.ShoreImage;
import telnelia.mapeditorimp1.Enums.TerrainOverlay;
import telnelia.mapeditorimp1.Enums.TerrainUnderlay;
import telnelia.tools.Convert;

public class Field {
	/**
	 * Shared corner of all six wedges; paintBildTransition_internal adds it again when a new run
	 * of set bits starts after a gap.
	 */
	private static Point center = new Point(31,31);
	/**
	 * One triangle per neighbour, fanning from the centre to the tile border; landPolygons lists
	 * them clockwise from northeast, the order fieldsSurrounding uses, and the six together cover
	 * the tile from 0 to 64 on both axes.
	 */
	private static Polygon landPolygonNE = new Polygon(new int[] {31,  31,64}, new int[] {31, 0, 0}, 3);
	private static Polygon	 landPolygonE =	new Polygon(new int[] {31,  64,64}, new int[] {31, 0, 64}, 3);
	private static Polygon	landPolygonSE =	new Polygon(new int[] {31,  64,31}, new int[] {31, 64, 64}, 3);
	private static Polygon	landPolygonSW =	new Polygon(new int[] {31,  31, 0}, new int[] {31, 64, 64}, 3);
	private static Polygon	 landPolygonW =	new Polygon(new int[] {31,   0, 0}, new int[] {31, 64, 0}, 3);
	private static Polygon	landPolygonNW =	new Polygon(new int[] {31,   0,31}, new int[] {31, 0, 0}, 3);
	private static Polygon[] landPolygons = {
			landPolygonNE,
			landPolygonE,
			landPolygonSE,
			landPolygonSW,
			landPolygonW,
			landPolygonNW
			};
	/**
	 * Entry i is the outer corner where wedge i ends and wedge i+1 starts, so appending entry i to
	 * a clip that already ends at entry i-1 adds wedge i without returning to the centre.
	 */
	private static Point[] landPolygonEndpoints = {
		new Point(64, 0),
		new Point(64,64),
		new Point(31,64),
		new Point( 0,64),
		new Point( 0, 0),
		new Point(31, 0)
	};

	
	/**
	 * Clip regions for shore images; paintShore picks shorePolygons[direction] with the same index
	 * it uses for the neighbour bits, so the array order here is part of that mapping.
	 */
	private static Polygon shorePolygonNE = new Polygon(new int[] {31,  47, 64, 64}, new int[] {31, 0, 0, 31}, 4);
	private static Polygon shorePolygonSE = new Polygon(new int[] {31,  64, 64, 47}, new int[] {31, 31, 64, 64}, 4);
	private static Polygon  shorePolygonS = new Polygon(new int[] {31,  47, 16   }, new int[] {31, 64,64}, 3);
	private static Polygon shorePolygonSW = new Polygon(new int[] {31,  16, 0,  0}, new int[] {31, 64, 64, 31}, 4);
	private static Polygon shorePolygonNW = new Polygon(new int[] {31,  0,  0, 16}, new int[] {31, 31, 0, 0}, 4);
	private static Polygon  shorePolygonN = new Polygon(new int[] {31,  16, 47}, new int[] {31,  0, 0}, 3);
	private static Polygon[] shorePolygons = {
		shorePolygonNE,
		shorePolygonSE,
		shorePolygonS,
		shorePolygonSW,
		shorePolygonNW,
		shorePolygonN
	};

	
	
	private Enums.TerrainUnderlay terrainUnderlay;
	/**
	 * Read two ways: terrainOverlayFromByte uses values 1 to 4 to pick ocean variants and value 1
	 * to pick MOUNTAIN_1, while findShoreImage reads its bits per direction to choose an
	 * alternative shore image.
	 */
	private byte ocean_coastline;
	/**
	 * Zero means no river; nonzero values select a river image, and the codes handled in
	 * findRiverMouthImage also add a river mouth on the shore.
	 */
	private byte river;
	private byte nationNr1;
	private byte nationNr2;
	private byte transportId;
	/**
	 * paintBild draws one rail image for each set index 0 to 5, indices following the neighbour
	 * order.
	 */
	private BitSet railroad; // Byte 6 (6x)
	private BitSet national_border; // Byte 7 (6x)
	private BitSet province_border; // Byte 8 (6x)
	private byte land_coastline; //Byte 9
	/**
	 * Bit i set means the overlay blends into neighbour i; paintBildTransition clips the
	 * transition image to those wedges.
	 */
	private BitSet adjacentCell;   // Byte 10
	/**
	 * Set for hill-mountain pairs and, on an ocean tile, for each land neighbour; a non-empty set
	 * makes an ocean tile a shore tile and switches on shore drawing.
	 */
	private BitSet adjacentCellHM; // Byte 11
	private Enums.Expansion expansion; // Byte 12
	/**
	 * The u-prefixed bytes are not interpreted; they are stored only so getFullByte writes them
	 * back unchanged.
	 */
	private byte u13;
	private byte u14;
	private byte u15;
	private byte u16;
	private Enums.Resource resource1;		//Byte 17
	private Enums.Resource resource2;		// Byte 18
	private Enums.TerrainOverlay terrainOverlay;	// byte 19
	private int provinceId;		// Byte 20+21
	private byte u22;
	private byte u23;
	private byte u24;
	private byte u25;
	private byte u26;
	private byte u27;
	/**
	 * Bits 0 and 1 select the city kind, 2 harbour, 3 fortress and 4 railway station, as read by
	 * the is... methods below.
	 */
	private BitSet buildings; 
	private byte u29;
	private byte u30;
	private byte u31;
	private byte u32;
	private byte u33;
	private byte u34;
	private byte u35;

	/**
	 * Six neighbours, entries null at the map edge; the array itself stays null until
	 * setFieldsSurrounding, and changeFieldByFieldType iterates it without checking that.
	 */
	private Field[] fieldsSurrounding;
	/**
	 * Supplies the fortress level for the icon; provinceId is overwritten from it in setProvince.
	 */
	private Province province;

	/**
	 * Per-tile bitmap redrawn in place by paintBild and returned as the same instance by getBild,
	 * so holders of it see later repaints.
	 */
	private BufferedImage bild = new BufferedImage(Main.fieldPixelMax, Main.fieldPixelMax , BufferedImage.TYPE_INT_RGB);
	
	/**
	 * Expects at least 36 bytes, since index 35 is read, in the layout getFullByte produces. The
	 * overlay is decoded after byte 11 because terrainOverlayFromByte needs adjacentCellHM and
	 * ocean_coastline already set.
	 */
	public Field(byte[] fullbyte) {
		terrainUnderlay = terrainUnderlayFromByte(fullbyte[0]);
		ocean_coastline = fullbyte[1];
		river = fullbyte[2];
		nationNr1 = fullbyte[3];
		nationNr2 = fullbyte[4];
		transportId = fullbyte[5];
		railroad = Convert.toBitSet(fullbyte[6],8);
		national_border = Convert.toBitSet(fullbyte[7],8);
		province_border = Convert.toBitSet(fullbyte[8],8);
		land_coastline = fullbyte[9];
		adjacentCell = Convert.toBitSet(fullbyte[10],8);
		adjacentCellHM = Convert.toBitSet(fullbyte[11],8);
		expansion = expansionFromByte(fullbyte[12]);
		u13 = fullbyte[13];
		u14 = fullbyte[14];
		u15 = fullbyte[15];
		u16 = fullbyte[16];
		resource1 = resourceFromByte(fullbyte[17]);
		resource2 = resourceFromByte(fullbyte[18]);
		terrainOverlay = terrainOverlayFromByte(fullbyte[19], terrainUnderlay, adjacentCellHM, ocean_coastline);
		// Byte 21 is passed first; getFullByte splits the id and stores the two halves back into
		// positions 20 and 21.
		provinceId = Convert.toInt(fullbyte[21], fullbyte[20]);
		u22 = fullbyte[22];
		u23 = fullbyte[23];
		u24 = fullbyte[24];
		u25 = fullbyte[25];
		u26 = fullbyte[26];
		u27 = fullbyte[27];
		buildings = Convert.toBitSet(fullbyte[28],8);
		u29 = fullbyte[29];
		u30 = fullbyte[30];
		u31 = fullbyte[31];
		u32 = fullbyte[32];
		u33 = fullbyte[33];
		u34 = fullbyte[34];
		u35 = fullbyte[35];
	}

	/**
	 * @param fieldsSurrounding the surrounding fields in clockwise order, starting from Northeast
	 */
	public void setFieldsSurrounding(Field[] fieldsSurrounding) {
		// Repainting here gives the tile its first full drawing, since the constructor never
		// paints.
		this.fieldsSurrounding = fieldsSurrounding;
		paintBild();
	}

	public Field[] getFieldsSurrounding() {
		return fieldsSurrounding;
	}

	public BufferedImage getBild() {
		return bild;
	}

	private void paintBild () {
		// Draw order sets the stacking: later layers cover earlier ones, so icons and resources
		// end up above terrain, shore, transitions, river and rails.
		Graphics g = bild.getGraphics();
		try {
			BufferedImage bi = Main.getTerrainOverlayImage(terrainOverlay);
			g.drawImage(bi, 0, 0, null);
			
			paintShore(g);
			
			paintBildTransition(g);
			
			paintBildTransitionHM(g);
			
			if(0!=river) {
				bi = Main.getRiverImage(river);
				g.drawImage(bi, 0, 0, null);
			}
			
			// draw the railroads
			if(! railroad.isEmpty()) { 
				for(int i=0; i<6; i++) {
					if (railroad.get(i)) {
						bi = Main.getRailImage(i);
						g.drawImage(bi, 0, 0, null);
					}
				}
			}
			
			// draw city icon
			if(isGreatpowerProvincialCity()) {
				bi = Main.getGreatpowerProvincialCityImage();
			} else if (isSmallpowerProvincialCity()) {
				bi = Main.getSmallpowerProvincialCityImage();
			} else if (isGreatPowerCapitalCity()) {
				bi = Main.getGreatPowerCapitalCityImage();
			} else if (isSmallpowerCapitalCity()) {
				bi = Main.getSmallpowerCapitalCityImage();
			} else {
				bi = null;
			}
			
			if(bi != null) {
				g.drawImage(bi, 0, 0, null);
			}
			
			// draw icon fortress
			if(isFortress() && province != null) {
				bi = Main.getFortressImage(province.getStufe_festung());
				g.drawImage(bi, 0, 0, null);
			}

			// draw icon railway station
			if(isRailwayStation()) {
				bi = Main.getStationImage();
				g.drawImage(bi, 0, 0, null);
			}
			
			// draw icon harbor
			if(isHabor()) {
				bi = Main.getHarborImage();
				g.drawImage(bi, 0, 0, null);
			}
			
			// draw resources
			bi = Main.getResImage(resource1);
			if (bi != null) {
				g.drawImage(bi, 10, 10, null);
				bi = Main.getResImage(resource2);
				if (bi != null) {
					g.drawImage(bi, 10, 25, null);
				}
			}
			
		} catch (Exception e) {
			Main.log.logError(e);
		} finally {
			// In finally so the Graphics is released even after an exception.
			g.dispose();
		}
	}

	private void paintShore(Graphics g) {
		// Only ocean tiles with at least one adjacentCellHM bit get shore images.
		if (isOceanAndShore()) {
			// Each direction looks at two neighbour bits, its own and the next clockwise one; for
			// direction 5 the modulo wraps to bit 0. A river mouth image, when the river code has
			// one for this direction, takes the place of the plain shore image.
			for(int direction = 0; direction<6; direction++) {					

				BufferedImage bi = findRiverMouthImage(
						adjacentCellHM.get(direction), 
						adjacentCellHM.get((direction+1)%6), 
						direction);
				if (bi == null) {
					bi = findShoreImage(
							adjacentCellHM.get(direction), 
							adjacentCellHM.get((direction+1)%6), 
							direction);
				}
				
				if(bi != null) {
					// The clip limits the image to this direction's shore region and is reset so
					// later layers draw unclipped.
					g.setClip(shorePolygons[direction]);
					g.drawImage(bi, 0, 0, null);
					g.setClip(null);
				}
			}	
		}
	}

	private BufferedImage findRiverMouthImage(boolean neighbor1_isLand,
			boolean neighbor2_isLand, int direction) {
		// The branch depends on whether both neighbour bits are set; within it, each listed river
		// code yields an image only for the directions in its case, and every other combination
		// stays NO_IMAGE.
		ShoreImage shoreImage = ShoreImage.NO_IMAGE;
		final boolean bothIsLand = neighbor1_isLand && neighbor2_isLand;
		
		if(bothIsLand) {
			switch (river) {
			case 0x33: 
				if(0==direction) shoreImage = ShoreImage.RiverMouth_Land_NE_SE_Wl_NW; 
				break; 
			case 0x34: 
				if(0==direction) shoreImage = ShoreImage.RiverMouth_Land_Eh_El_SW_Wh; 
				break; 
			case 0x35: 
				if(1==direction) shoreImage = ShoreImage.RiverMouth_Land_Eh_El_SW_Wh; 
				break; 
			case 0x36: 
				if(1==direction || 2==direction) shoreImage = ShoreImage.RiverMouth_Land_NE_SE_Wl_NW; 
				break; 
			case 0x37: 
				if(2==direction || 3==direction) shoreImage = ShoreImage.RiverMouth_Land_Eh_El_SW_Wh; 
				break; 
			case 0x38: 
				if(4==direction) shoreImage = ShoreImage.RiverMouth_Land_Eh_El_SW_Wh; 
				break; 
			case 0x39: 
				if(3==direction) shoreImage = ShoreImage.RiverMouth_Land_NE_SE_Wl_NW; 
				break; 
			case 0x3A: 
				if(4==direction) shoreImage = ShoreImage.RiverMouth_Land_NE_SE_Wl_NW; 
				break; 
			default: shoreImage = ShoreImage.NO_IMAGE; }
		} else { // not both is land
			switch (river) {
			case 0x33: 
				if(0==direction) shoreImage = ShoreImage.RiverMouth_Ocean_NE_SE_Wl_Wh; 
				break; 
			case 0x34: 
				if(0==direction) shoreImage = ShoreImage.RiverMouth_Ocean_Eh_El_SW_NW; 
				break; 
			case 0x35: 
				if(1==direction) shoreImage = ShoreImage.RiverMouth_Ocean_Eh_El_SW_NW; 
				break; 
			case 0x36: 
				if(1==direction || 2==direction) shoreImage = ShoreImage.RiverMouth_Ocean_NE_SE_Wl_Wh; 
				break; 
			case 0x37: 
				if(2==direction || 3==direction) shoreImage = ShoreImage.RiverMouth_Ocean_Eh_El_SW_NW; 
				break; 
			case 0x38: 
				if(4==direction) shoreImage = ShoreImage.RiverMouth_Ocean_NE_SE_Wl_Wh; 
				break; 
			case 0x39: 
				if(3==direction) shoreImage = ShoreImage.RiverMouth_Ocean_NE_SE_Wl_Wh; 
				break; 
			case 0x3A: 
				if(4==direction) shoreImage = ShoreImage.RiverMouth_Ocean_Eh_El_SW_NW; 
				break; 
			default: shoreImage = ShoreImage.NO_IMAGE; }
		}
		// Mouth images never use the alternative variant; paintShore falls back to findShoreImage
		// when this returns null.
		return Main.getShore(shoreImage, false);
	}

	
	private BufferedImage findShoreImage(boolean neighbor1_isLand,
			boolean neighbor2_isLand, int direction) {
		ShoreImage shoreImage;
		// Both neighbours land gives a full land shore, neither gives NO_IMAGE. With exactly one,
		// the ocean image flips with direction parity and with which neighbour is land: direction
		// 2 with only the first neighbour as land gives Shore_Ocean0, direction 3 the same way
		// gives Shore_Ocean1, and direction 3 with only the second as land gives Shore_Ocean0.
		if(neighbor1_isLand && neighbor2_isLand) { 
			shoreImage = ShoreImage.Shore_Land;
		} else {
			if(!neighbor1_isLand && !neighbor2_isLand) {
				shoreImage = ShoreImage.NO_IMAGE;
			} else {
				if(neighbor1_isLand) {
					if (0==direction%2) {
						shoreImage = ShoreImage.Shore_Ocean0;
					} else {
						shoreImage = ShoreImage.Shore_Ocean1;
					}
				} else {
					if (0==direction%2) {
						shoreImage = ShoreImage.Shore_Ocean1;
					} else {
						shoreImage = ShoreImage.Shore_Ocean0;
					}					
				}
			}
		}

		
		// Bit number direction of ocean_coastline chooses the alternative variant of whichever
		// image was picked.
		BitSet ocean_coastline_bitset = Convert.toBitSet(ocean_coastline, 8);
		boolean alternativImage = ocean_coastline_bitset.get(direction);
		return Main.getShore(shoreImage, alternativImage);
	}

	private void paintBildTransition(Graphics g) {
		// An empty set skips drawing, so a tile with no blending neighbours shows only its base
		// overlay here.
		if(! adjacentCell.isEmpty()) { 
			paintBildTransition_internal(g, adjacentCell, Main.getTerrainOverlayTransitionImage(terrainOverlay));
		}
	}

	private void paintBildTransitionHM(Graphics g) {
		if(! adjacentCellHM.isEmpty()) { 
			paintBildTransition_internal(g, adjacentCellHM, Main.getTerrainOverlayTransitionHMImage(terrainOverlay));
		}
	}

	
	/**
	 * Builds one clip polygon from the set bits, walking upwards and turning each run of
	 * consecutive set bits into a fan. With bits 0, 1 and 3: bit 0 copies the NE wedge
	 * (31,31),(31,0),(64,0); bit 1 appends (64,64); clear bit 2 ends the run; bit 3 appends the
	 * centre (31,31), then (31,64) and (0,64), adding the SW wedge. The image is then drawn once
	 * through this clip.
	 */
	private void paintBildTransition_internal(Graphics g, BitSet adjacentCell, BufferedImage bi) {
		// No transition image for this overlay means nothing to draw.
		if(bi==null) return;
		
		boolean appendPoints = false;
		Polygon clip = null;
		// length() is the highest set bit plus one, so clear bits above it are never visited.
		for(int i=0;i<adjacentCell.length();i++) {
			if(adjacentCell.get(i)) {
				if (null==clip) {
					Polygon landPolygon = landPolygons[i];
					// A new Polygon is built from the wedge's points so the addPoint calls below
					// extend it rather than the static wedge.
					clip = new Polygon(landPolygon.xpoints, landPolygon.ypoints, landPolygon.npoints);
					appendPoints = true;
				} else {
					if (appendPoints) {
						Point landPolygonEndpoint = landPolygonEndpoints[i];
						clip.addPoint(landPolygonEndpoint.x, landPolygonEndpoint.y);
					} else {
						// A run after a gap returns to the centre and then adds endpoints i-1 and
						// i, which trace wedge i since its middle vertex is endpoint i-1. i is at
						// least 1 here because index 0 can only start the first run.
						clip.addPoint(center.x, center.y);
						Point landPolygonLastEndpoint = landPolygonEndpoints[i-1];
						clip.addPoint(landPolygonLastEndpoint.x, landPolygonLastEndpoint.y);
						Point landPolygonEndpoint = landPolygonEndpoints[i];
						clip.addPoint(landPolygonEndpoint.x, landPolygonEndpoint.y);
						appendPoints = true;
					}
				}
			} else {
				// A clear bit ends the current run, so the next set bit starts a new fan from the
				// centre.
				appendPoints = false;
			}
		}

		// clip is non-null because both callers skip empty sets; setClip(null) afterwards lets
		// later layers draw over the whole tile.
		g.setClip(clip);
		g.drawImage(bi, 0, 0, null);
		g.setClip(null);
	}

	/**
	 * Applies a tile template, then repaints this tile and each non-null neighbour because
	 * setAdjacentCells also rewrites the neighbours' adjacency bits. setFieldsSurrounding must
	 * have run first. The overlay is set before the underlay, so the isOceanAndShore check inside
	 * setTerrain_over still sees the previous underlay.
	 */
	public void changeFieldByFieldType(Fieldtypes.Fieldtype ftl) {
		if (ftl != null) {
			setTerrain_over(ftl.terrain_over);
			setTerrain_under(ftl.terrain_under);
			setResource1(ftl.resource1);
			setResource2(ftl.resource2);
			setAdjacentCells();
			setExpansion(Expansion.L0);
			paintBild();
			for(Field field: fieldsSurrounding) {
				if(field != null) field.paintBild();
			}
		}
	}

	/**
	 * Repaints only when the fortress level differs between old and new province, since that level
	 * is the only province value paintBild uses; with no previous province the old level counts as
	 * 0. province must be non-null.
	 */
	public void setProvince(Province province) {
		int festungStufeAlt = 0;
		if(this.province != null) {
			festungStufeAlt = this.province.getStufe_festung();
		}
		this.province = province;
		provinceId = province.getProvinceNumber();
		if(festungStufeAlt != province.getStufe_festung()) {
			paintBild();
		}
	}

	public Province getProvince() {
		return province;
	}

	public Enums.TerrainUnderlay getTerrainUnderlay() {
		return terrainUnderlay;
	}

	private void setTerrain_under(Enums.TerrainUnderlay terrainUnder) {
		this.terrainUnderlay = terrainUnder;	
	}

	public boolean isOcean() {
		if(TerrainUnderlay.OCEAN == terrainUnderlay) {
			return true;
		}
		return false;
	}

	/**
	 * A shore tile is an ocean tile with at least one adjacentCellHM bit; isOceanAndNotShore
	 * covers the remaining ocean tiles.
	 */
	public boolean isOceanAndShore() {
		if(TerrainUnderlay.OCEAN == terrainUnderlay && !adjacentCellHM.isEmpty()) {
			return true;
		}
		return false;
	}

	public boolean isOceanAndNotShore() {
		if(TerrainUnderlay.OCEAN == terrainUnderlay && adjacentCellHM.isEmpty()) {
			return true;
		}
		return false;
	}

	public boolean isMountain() {
		if(TerrainUnderlay.MOUNTAIN == terrainUnderlay) {
			return true;
		}
		return false;
	}
	
	public boolean isHillOrWoolhill() {
		if(TerrainUnderlay.HILL == terrainUnderlay) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the live BitSet, so changes made through it skip the repaint that setRailroad does.
	 */
	public BitSet getRails() {
		return railroad;
	}
	
	public boolean isRail(int c) {
		return railroad.get(c);
	}


	/**
	 * paintBild only looks at indices 0 to 5, so only those change the drawing.
	 */
	public void setRailroad(int c, boolean b) {
		railroad.set(c, b);
		paintBild();
	}

	public boolean isFortress() {
		return buildings.get(3);
	}
	
	public void setFortress(boolean exist) {
		buildings.set(3,exist);
		paintBild();
	}	

	public boolean isRailwayStation() {
		return buildings.get(4);
	}
	
	public void setRailwayStation(boolean exist) {
		buildings.set(4,exist);
		paintBild();
	}	

	public boolean isHabor() {
		return buildings.get(2);
	}
	
	public void setHabor(boolean exist) {
		buildings.set(2,exist);
		paintBild();
	}	

	/**
	 * City kind comes from building bits 0 and 1 together with isGreatPower; the two capital tests
	 * ignore the nation.
	 */
	public boolean isGreatPowerCapitalCity() {
		boolean b=false;
		if (buildings.get(0) && buildings.get(1)) {
			b=true;
		}
		return b;
	}
	
	public boolean isGreatpowerProvincialCity() {
		boolean b=false;
		if (isGreatPower() && !buildings.get(0) && buildings.get(1)) {
			b=true;
		}
		return b;
	}
	
	public boolean isSmallpowerCapitalCity() {
		boolean b=false;
		if (buildings.get(0) && !buildings.get(1)) {
			b=true;
		}
		return b;
	}
	
	public boolean isSmallpowerProvincialCity() {
		boolean b=false;
		if (!isGreatPower() && buildings.get(1)) {
			b=true;
		}
		return b;
	}
	
	public boolean isCity() {
		return isSmallpowerProvincialCity()
				|| isGreatpowerProvincialCity()
				|| isSmallpowerCapitalCity()
				|| isGreatPowerCapitalCity();
	}

	/**
	 * nationNr1 is a signed byte, so stored values 0x80 to 0xFF are negative and also count as
	 * great powers here.
	 */
	public boolean isGreatPower() {
		return nationNr1 <= 0x06;
	}

	public byte getNationNr1() {
		return nationNr1;
	}

	public void setNationNr1(byte nationNr1) {
		this.nationNr1 = nationNr1;
	}

	public byte getNationNr2() {
		return nationNr2;
	}

	public void setNationNr2(byte nationNr2) {
		this.nationNr2 = nationNr2;
	}

	public int getProvinceId() {
		return provinceId;
	}
	
	/**
	 * Rebuilds the record in the constructor's layout. Codes the decoders could not map are not
	 * preserved: an unknown underlay byte comes back as 0x00, an unknown overlay byte as 0x00, an
	 * unknown resource byte as 0xFF and an expansion level outside 1 to 3 as 0x00.
	 */
	public byte[] getFullByte() {
		byte[] b = new byte[36];
		b[0] = terrainUnderlayToByte();
		b[1] = ocean_coastline;
		b[2] = river;
		b[3] = nationNr1;
		b[4] = nationNr2;
		b[5] = transportId;
		b[6] = Convert.toByte(railroad);
		b[7] = Convert.toByte(national_border);
		b[8] = Convert.toByte(province_border);
		b[9] = land_coastline;
		b[10] = Convert.toByte(adjacentCell);
		b[11] = Convert.toByte(adjacentCellHM);
		b[12] = expansionToByte();
		b[13] = u13;
		b[14] = u14;
		b[15] = u15;
		b[16] = u16;
		b[17] = resourceToByte(resource1);
		b[18] = resourceToByte(resource2);
		b[19] = terrainOverlayToByte();
		ArrayList<Byte> blist = Convert.toBytes(provinceId, 2);
		b[20] = blist.get(1);
		b[21] = blist.get(0);
		b[22] = u22;
		b[23] = u23;
		b[24] = u24;
		b[25] = u25;
		b[26] = u26;
		b[27] = u27;
		b[28] = Convert.toByte(buildings);
		b[29] = u29;
		b[30] = u30;
		b[31] = u31;
		b[32] = u32;
		b[33] = u33;
		b[34] = u34;
		b[35] = u35;
		return b;
	}
	
	/**
	 * Serialises the whole record on every call to read a single bit; analyse_byte must be 0 to
	 * 35.
	 */
	public boolean getBit(int analyse_byte, int analyse_bit) {
		return Convert.toBitSet(getFullByte()[analyse_byte], 8).get(analyse_bit);
	}

	/**
	 * Adjacency setters do not repaint; changeFieldByFieldType repaints the affected tiles after
	 * setAdjacentCells.
	 */
	public void setAdjacentCell(int c, boolean b) {
		adjacentCell.set(c, b);		
	}

	public void setAdjacentCellHM(int c, boolean b) {
		adjacentCellHM.set(c, b);		
	}
	
	public boolean isProvincialBorder(int c) { 
		return province_border.get(c);
	}

	/**
	 * Border bits are kept for serialisation only; paintBild does not draw them, so no repaint
	 * follows.
	 */
	public void setProvincialBorder(int c,boolean b) {
		province_border.set(c,b);
	}
	
	public boolean isNationalBorder(int c) { 
		return national_border.get(c);
	}

	public void setNationalBorder(int c,boolean b) {
		national_border.set(c,b);
	}
	
	public boolean isRiver() {
		return river != 0;
	}
	
	public Enums.Resource getResource1() {
		return resource1;
	}

	public Enums.Resource getResource2() {
		return resource2;
	}

	/**
	 * Each resource setter repaints on its own, so changeFieldByFieldType paints several times
	 * before its final repaint.
	 */
	private void setResource1(Enums.Resource resource1) {
		this.resource1=resource1;
		paintBild();
	}

	private void setResource2(Enums.Resource resource2) {
		this.resource2=resource2;
		paintBild();
	}

	public Enums.Expansion getExpansion() {
		return expansion;
	}

	/**
	 * Returns whether the level changed; setExpansion repaints only in that case.
	 */
	public boolean previousExpansion() {
		return setExpansion(expansion.getPreviousExpansion());
	}

	public boolean nextExpansion() {
		return setExpansion(expansion.getNextExpansion());
	}

	public boolean setExpansion(Expansion expansion) {
		boolean isChanged = false;
		if(this.expansion != expansion) {
			this.expansion=expansion;
			paintBild();
			isChanged = true;
		}
		return isChanged;
	}

	public Enums.TerrainOverlay getTerrainOverlay() {
		return terrainOverlay;
	}

	/**
	 * Writes the coastline value terrainOverlayFromByte needs to recover the same overlay after
	 * reload, since every ocean variant saves as overlay byte 0 and both mountain variants as
	 * 0x09. Other overlays clear it unless the tile is an ocean shore, where the byte holds the
	 * per-direction alternative-image bits.
	 */
	private void setTerrain_over(Enums.TerrainOverlay terrainOver){
		switch (terrainOver) {
		case OCEAN_SANDBAR: ocean_coastline=0x01; break;
		case OCEAN_ISLAND_SMALL: ocean_coastline=0x02; break;
		case OCEAN_ISLAND_LARGE: ocean_coastline=0x03; break;
		case OCEAN_ISLAND_GROUP: ocean_coastline=0x04; break;
		case MOUNTAIN_1: ocean_coastline=0x01; break;
		default:
			if( !isOceanAndShore()) 
				ocean_coastline=0x00; break;
		}
		this.terrainOverlay = terrainOver;
	}

	public byte getTransportId() {
		return transportId;
	}

	public void setTransportId(byte transportNr) {
		this.transportId = transportNr;
	}

	private Enums.TerrainUnderlay terrainUnderlayFromByte (byte byteValue) {
		// Bytes outside 0 to 7 match no case and keep the GRAS default without a log entry.
		Enums.TerrainUnderlay terrainUnderlay = TerrainUnderlay.GRAS;
		switch(byteValue) {
		case 0x00: terrainUnderlay = TerrainUnderlay.GRAS; break;
		case 0x01: terrainUnderlay = TerrainUnderlay.FOREST; break;
		case 0x02: terrainUnderlay = TerrainUnderlay.HILL; break;
		case 0x03: terrainUnderlay = TerrainUnderlay.MOUNTAIN; break;
		case 0x04: terrainUnderlay = TerrainUnderlay.SWAMP; break;
		case 0x05: terrainUnderlay = TerrainUnderlay.OCEAN; break;
		case 0x06: terrainUnderlay = TerrainUnderlay.WASTELAND; break; 
		case 0x07: terrainUnderlay = TerrainUnderlay.FARMLAND; break;
		}
		return terrainUnderlay;
	}
	
	private byte terrainUnderlayToByte() {
		byte byteValue = 0x00;
		switch(terrainUnderlay) {
		case GRAS:       byteValue = 0x00; break;
		case FOREST:     byteValue = 0x01; break;
		case HILL:       byteValue = 0x02; break;
		case MOUNTAIN:   byteValue = 0x03; break;
		case SWAMP:      byteValue = 0x04; break;
		case WASTELAND:  byteValue = 0x06; break;
		case FARMLAND:   byteValue = 0x07; break;
		case OCEAN:      byteValue = 0x05; break;
		}
		return byteValue;
	}

	/**
	 * Overlay byte 0 covers several ocean variants told apart by fields decoded earlier: a shore
	 * tile, with any adjacentCellHM bit, is always plain OCEAN, otherwise ocean_coastline 1 to 4
	 * selects sandbar or island variants. Byte 0x09 uses ocean_coastline 1 to choose MOUNTAIN_1.
	 */
	private Enums.TerrainOverlay terrainOverlayFromByte (byte byteValue, 
			Enums.TerrainUnderlay terrainUnderlay,
			BitSet adjacentCellHM,
			byte ocean_coastline) {
		Enums.TerrainOverlay terrainOverlay;
		switch(byteValue) {
		case 0x00: //0
			if(!adjacentCellHM.isEmpty()) {
				terrainOverlay = TerrainOverlay.OCEAN;
			} else {
				switch(ocean_coastline) {
				case 1: terrainOverlay = TerrainOverlay.OCEAN_SANDBAR; break;
				case 2: terrainOverlay = TerrainOverlay.OCEAN_ISLAND_SMALL; break;
				case 3: terrainOverlay = TerrainOverlay.OCEAN_ISLAND_LARGE; break;
				case 4: terrainOverlay = TerrainOverlay.OCEAN_ISLAND_GROUP; break;
				default: terrainOverlay = TerrainOverlay.OCEAN; break;
				}
			}
			break;
		case 0x01: terrainOverlay = TerrainOverlay.CLEAR; break; 
		case 0x02: terrainOverlay = TerrainOverlay.COTTON; break; 
		case 0x03: terrainOverlay = TerrainOverlay.CATTLE; break; 
		case 0x04: terrainOverlay = TerrainOverlay.HORSE; break;  
		case 0x05: terrainOverlay = TerrainOverlay.GRAIN; break; 
		case 0x06: terrainOverlay = TerrainOverlay.ORCHARD; break;
		case 0x07: terrainOverlay = TerrainOverlay.WOOL; break; 
		case 0x08: terrainOverlay = TerrainOverlay.HILL; break; 
		case 0x09: 
			if(1 == ocean_coastline) {
				terrainOverlay = TerrainOverlay.MOUNTAIN_1;
			} else {
				terrainOverlay = TerrainOverlay.MOUNTAIN_0; 
			}
			break;
		case 0x0A: terrainOverlay = TerrainOverlay.SWAMP; break; 
		case 0x0B: terrainOverlay = TerrainOverlay.DESERT; break; 
		case 0x0C: terrainOverlay = TerrainOverlay.TUNDRA; break; 
		case 0x0D: terrainOverlay = TerrainOverlay.FOREST; break; 
		case 0x0E: terrainOverlay = TerrainOverlay.CLEAR_TOWN; break; 
		case 0x0F: terrainOverlay = TerrainOverlay.SCRUB; break; 
		default: 
			Main.log.logError("Feld.terrainOverlayFromByte() value not expected: "+byteValue); 
			terrainOverlay = TerrainOverlay.OCEAN; 
			break;
		}
		return terrainOverlay;
	}

	/**
	 * Variants sharing a byte here rely on ocean_coastline, set in setTerrain_over, to be told
	 * apart again on reading.
	 */
	private byte terrainOverlayToByte() {
		byte byteValue = 0x00;
		switch(terrainOverlay) {
		case OCEAN: 
		case OCEAN_SANDBAR: 
		case OCEAN_ISLAND_SMALL:
		case OCEAN_ISLAND_LARGE: 
		case OCEAN_ISLAND_GROUP: 	byteValue = 0x00; break; 
		case CLEAR:                 byteValue = 0x01; break;
		case COTTON:                byteValue = 0x02; break;
		case CATTLE:                byteValue = 0x03; break;
		case HORSE:	                byteValue = 0x04; break;
		case GRAIN: 	            byteValue = 0x05; break;
		case ORCHARD: 	            byteValue = 0x06; break;
		case WOOL: 	                byteValue = 0x07; break;
		case HILL: 	                byteValue = 0x08; break;
		case MOUNTAIN_0: 	        byteValue = 0x09; break;
		case MOUNTAIN_1: 	        byteValue = 0x09; break;
		case SWAMP: 	            byteValue = 0x0A; break;
		case DESERT: 	            byteValue = 0x0B; break;
		case TUNDRA: 	            byteValue = 0x0C; break;
		case FOREST: 	            byteValue = 0x0D; break;
		case CLEAR_TOWN:	 	    byteValue = 0x0E; break;
		case SCRUB: 	            byteValue = 0x0F; break;
		}
		return byteValue;
	}

	/**
	 * 0xFF and the listed codes map to resources; any other code is logged and read as _EMPTY,
	 * which writes back as 0xFF.
	 */
	private Enums.Resource resourceFromByte(byte byteValue) {
		Enums.Resource res = Resource._EMPTY;
		switch (byteValue) {
		case (byte) 0xFF: res = Enums.Resource._EMPTY; break;
		case 0x00: res = Enums.Resource.COTTON; break;
		case 0x01: res = Enums.Resource.WOOL__; break;
		case 0x02: res = Enums.Resource.WOOD__; break;
		case 0x03: res = Enums.Resource.COAL__; break;
		case 0x04: res = Enums.Resource.IRON__; break;
		case 0x05: res = Enums.Resource.HORSE_; break;
		case 0x06: res = Enums.Resource.OIL___; break;
		case 0x11: res = Enums.Resource.GRAIN_; break;
		case 0x12: res = Enums.Resource.FRUIT_; break;
		case 0x13: res = Enums.Resource.FISH__; break;
		case 0x14: res = Enums.Resource.CATTLE; break;
		case 0x15: res = Enums.Resource.GEMS__; break;
		case 0x16: res = Enums.Resource.GOLD__; break;
		default:
			Main.log.logWarning("Field.resourceFromByte() unexpected byteValue " +byteValue); 
			res = Enums.Resource._EMPTY; break;
		}
		return res;
	}

	private byte resourceToByte(Enums.Resource resource) {
		byte byteValue =0x00;
		switch (resource) {
		case _EMPTY: byteValue = (byte) 0xFF ; break;
		case COTTON: byteValue = 0x00 ; break;
		case WOOL__: byteValue = 0x01 ; break;
		case WOOD__: byteValue = 0x02 ; break;
		case COAL__: byteValue = 0x03 ; break;
		case IRON__: byteValue = 0x04 ; break;
		case HORSE_: byteValue = 0x05 ; break;
		case OIL___: byteValue = 0x06 ; break;
		case GRAIN_: byteValue = 0x11 ; break;
		case FRUIT_: byteValue = 0x12 ; break;
		case FISH__: byteValue = 0x13 ; break;
		case CATTLE: byteValue = 0x14 ; break;
		case GEMS__: byteValue = 0x15 ; break;
		case GOLD__: byteValue = 0x16 ; break;
		default: 
			Main.log.logWarning("Field.resourceToByte() unexpected value "+resource); 
			byteValue = (byte) 0xFF; 
			break;
		}
		return byteValue;
	}
	
	/**
	 * The level may sit in the low nibble or, for mine overlays, the high nibble: 0x20 shifts to
	 * 0x02 and gives L2. byte is signed, so values 0x80 and above are negative, skip the shift and
	 * give L0, as does any value not reducing to 1, 2 or 3.
	 */
	private Enums.Expansion expansionFromByte(byte byteValue) {
		if(0x0F < byteValue) {
			byteValue = (byte) (byteValue>>4);
		}
		Enums.Expansion expansion;
		switch (byteValue) {
		case 0x01: expansion = Enums.Expansion.L1; break;
		case 0x02: expansion = Enums.Expansion.L2; break;
		case 0x03: expansion = Enums.Expansion.L3; break;
		default: expansion = Enums.Expansion.L0;
		}
		return expansion;
	}

	private byte expansionToByte() {
		byte byteValue;
		switch (expansion) {
		case L1: byteValue = 0x01; break;
		case L2: byteValue = 0x02; break;
		case L3: byteValue = 0x03; break;
		default: byteValue = 0x00;
		}
		
		// Mine overlays store the level in the high nibble, so L3 on a hill becomes 0x30 and
		// expansionFromByte shifts it back to 3; L0 stays 0x00 either way.
		if(Enums.Expansion.L0 != expansion && expansionTypeIsMine()) {
			byteValue = (byte) (byteValue<<4);
		}
		return byteValue;
	}

	/**
	 * Checks whether the terrain overlay stores its expansion as a mine (upper nibble).
	 * @return true for hill, mountain, swamp, desert and tundra overlays
	 */
	private boolean expansionTypeIsMine() {
		boolean isMine = false;
		if( TerrainOverlay.HILL == terrainOverlay 
				|| TerrainOverlay.MOUNTAIN_0 == terrainOverlay 
				|| TerrainOverlay.MOUNTAIN_1 == terrainOverlay 
				|| TerrainOverlay.SWAMP == terrainOverlay 
				|| TerrainOverlay.DESERT == terrainOverlay 
				|| TerrainOverlay.TUNDRA == terrainOverlay  ) {
			isMine = true;
		}
		return isMine;
	}


	/**
	 * For neighbour i the same edge seen from that neighbour is index (i+3)%6, so east 1 pairs
	 * with west 4 and both tiles' bits are updated together.
	 */
	private void setAdjacentCells() {
		for(int i=0; i<fieldsSurrounding.length; i++){
			Field fi_tmp = fieldsSurrounding[i];
			// Missing neighbours at the map edge are skipped, so their bits keep their values.
			if(fi_tmp == null) continue;
			// Groups as isOcean() or (overlays differ and not two hills and not two mountains): an
			// ocean tile clears every transition bit, while equal overlays, two hills or two
			// mountains set it on both sides.
			if(isOcean() || terrainOverlay != fi_tmp.getTerrainOverlay() 
					&& ! (isHillOrWoolhill() && fi_tmp.isHillOrWoolhill())
					&& ! (isMountain() && fi_tmp.isMountain())) {
				setAdjacentCell(i,false);
				fi_tmp.setAdjacentCell((i+3)%6,false);
			} else {
				setAdjacentCell(i,true);
				fi_tmp.setAdjacentCell((i+3)%6,true);
			}
			//HM
			if((isHillOrWoolhill() && fi_tmp.isMountain())
					|| (isMountain() && fi_tmp.isHillOrWoolhill())) {
				setAdjacentCellHM(i,true);
				fi_tmp.setAdjacentCellHM((i+3)%6,true);
			} else if(isOcean() && ! fi_tmp.isOcean()) {
				setAdjacentCellHM(i,true);
			} else if(!isOcean() && fi_tmp.isOcean()) {
				fi_tmp.setAdjacentCellHM((i+3)%6,true);
			} else {
				setAdjacentCellHM(i,false);
				fi_tmp.setAdjacentCellHM((i+3)%6,false);
			}					
		}
	}

}
