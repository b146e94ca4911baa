/*
 * Holds the map drawing options: which overlays are shown, the font and colour for province names,
 * and the side length of a field. The two setters that validate their input report whether the
 * stored value actually changed, so callers can tell a real change from a no-op. The remaining
 * setters store values unconditionally.
 */
package telnelia.mapeditorimp1;

import java.awt.Color;
import java.awt.Font;

public class GraphicsConfig {

	private boolean	showNationalBorder;
	private boolean	showProvinceBorder;
	private boolean	showProvinceName;
	private boolean	showProvinceResource;

	private Font	fontProvinzname;
	private Color	colorProvinzname;
	private int		fieldLength;

	/**
	 * showProvinceResource has no parameter and always starts true, as in the default constructor.
	 */
	public GraphicsConfig(boolean showProvinzName, boolean showNationalBorder, boolean showProvinzBorder, Font fontProvinzname, Color colorProvinzname, int fieldLength) {

		this.showProvinceName = showProvinzName;
		this.showProvinceResource = true;
		this.showNationalBorder = showNationalBorder;
		this.showProvinceBorder = showProvinzBorder;
		this.fontProvinzname = fontProvinzname;
		this.colorProvinzname = colorProvinzname;
		this.fieldLength = fieldLength;
	}

	/**
	 * Defaults: names are shown, both borders are hidden, names use white 8-point SansSerif, and
	 * the field length is the maximum from Main.
	 */
	public GraphicsConfig() {
		this.showProvinceName = true;
		this.showProvinceResource = true;
		this.showNationalBorder = false;
		this.showProvinceBorder = false;
		this.fontProvinzname = new Font("SansSerif", Font.PLAIN, 8);
		this.colorProvinzname = Color.decode("#FFFFFF");
		this.fieldLength = Main.fieldPixelMax;
	}

	/**
	 * Keeps the font's name and style and builds a new Font only when the size differs. Returns
	 * false, leaving the font untouched, when the size already matches.
	 */
	public boolean setFontProvinznameSize(int size) {
		boolean changed = false;
		if (fontProvinzname.getSize() != size) {
			this.fontProvinzname = new Font(fontProvinzname.getFontName(), fontProvinzname.getStyle(), size);
			changed = true;
		}
		return changed;
	}

	public boolean isShowProvinceName() {
		return showProvinceName;
	}

	public void setShowProvinceName(boolean showProvinceName) {
		this.showProvinceName = showProvinceName;
	}

	public boolean isShowProvinceResource() {
		return showProvinceResource;
	}

	public void setShowProvinceResource(boolean showProvinceResource) {
		this.showProvinceResource = showProvinceResource;
	}

	public boolean isShowNationalBorder() {
		return showNationalBorder;
	}

	public void setShowNationalBorder(boolean showNationalBorder) {
		this.showNationalBorder = showNationalBorder;
	}

	public boolean isShowProvinceBorder() {
		return showProvinceBorder;
	}

	public void setShowProvinceBorder(boolean showProvinceBorder) {
		this.showProvinceBorder = showProvinceBorder;
	}

	public Font getFontProvinzname() {
		return fontProvinzname;
	}

	public void setFontProvinzname(Font fontProvinzname) {
		this.fontProvinzname = fontProvinzname;
	}

	public Color getColorProvinzname() {
		return colorProvinzname;
	}

	public void setColorProvinzname(Color colorProvinzname) {
		this.colorProvinzname = colorProvinzname;
	}

	public int getFieldLength() {
		return fieldLength;
	}

	/**
	 * Clamps the requested length into min..max and returns true only when the stored length
	 * changes. For example, 50 with min 4 and max 32 stores 32, and a second identical call
	 * returns false.
	 */
	public boolean setFieldLengthValidated(int fieldLength, int min, int max) {

		boolean changed = false;

		// An inverted range is only logged: nothing is stored and false is returned, whatever
		// length was requested.
		if (min > max)
			Main.log.logWarning("Validation invalid: min=" + min + " > max=" + max);
		else {
			if (fieldLength < min)
				fieldLength = min;
			else if (fieldLength > max)
				fieldLength = max;

			if (this.fieldLength != fieldLength) {
				this.fieldLength = fieldLength;
				changed = true;
			}
		}
		return changed;
	}
}
