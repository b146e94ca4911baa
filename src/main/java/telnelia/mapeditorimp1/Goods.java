/*
 * Holds stock counts for 23 resources and converts them to and from a flat byte record with two
 * bytes per count. The constructor reads each count at a fixed offset, and getFullbyte writes them
 * back in the same slot order. getNumberOf and setNumberOf access the counts by Enums.Resource.
 * The slot order used for reading and writing differs from the order in which the fields are
 * declared.
 */
package telnelia.mapeditorimp1;

import java.util.ArrayList;

import telnelia.tools.Convert;

public class Goods {

	private int	COTTON;
	private int WOOL__;
	private int WOOD__;
	private int COAL__;
	private int IRON__;
	private int HORSE_;
	private int OIL___;
	private int GRAIN_;
	private int FRUIT_;
	private int FISH__;
	private int CATTLE;
	private int GEMS__;
	private int GOLD__;

	private int Textil;
	private int Clothes;
	private int Lumber;
	private int Paper;
	private int Furniture;
	private int Steel;
	private int Tools;
	private int Arms;
	private int Fuel;
	private int Can;

	/**
	 * Expects at least 46 bytes: 23 counts of two bytes each. The order is COTTON through OIL___,
	 * then Can, then Textil through Arms, then GRAIN_ through GOLD__. A shorter array throws
	 * ArrayIndexOutOfBoundsException. For example, Textil always comes from bytes 16 and 17.
	 */
	public Goods(byte[] fullByte) {

		this.COTTON = Convert.toInt(fullByte[0], fullByte[1]);
		this.WOOL__ = Convert.toInt(fullByte[2], fullByte[3]);
		this.WOOD__ = Convert.toInt(fullByte[4], fullByte[5]);
		this.COAL__ = Convert.toInt(fullByte[6], fullByte[7]);
		this.IRON__ = Convert.toInt(fullByte[8], fullByte[9]);
		this.HORSE_ = Convert.toInt(fullByte[10], fullByte[11]);
		this.OIL___ = Convert.toInt(fullByte[12], fullByte[13]);
		// Can sits at offset 14, between OIL___ and Textil, rather than after the other
		// manufactured counts. toFullByte mirrors this position, and both must move together.
		this.Can = Convert.toInt(fullByte[14], fullByte[15]);

		this.Textil = Convert.toInt(fullByte[16], fullByte[17]);
		this.Lumber = Convert.toInt(fullByte[18], fullByte[19]);
		this.Paper = Convert.toInt(fullByte[20], fullByte[21]);
		this.Steel = Convert.toInt(fullByte[22], fullByte[23]);
		this.Fuel = Convert.toInt(fullByte[24], fullByte[25]);
		this.Clothes = Convert.toInt(fullByte[26], fullByte[27]);
		this.Furniture = Convert.toInt(fullByte[28], fullByte[29]);
		this.Tools = Convert.toInt(fullByte[30], fullByte[31]);
		this.Arms = Convert.toInt(fullByte[32], fullByte[33]);

		this.GRAIN_ = Convert.toInt(fullByte[34], fullByte[35]);
		this.FRUIT_ = Convert.toInt(fullByte[36], fullByte[37]);
		this.FISH__ = Convert.toInt(fullByte[38], fullByte[39]);
		this.CATTLE = Convert.toInt(fullByte[40], fullByte[41]);
		this.GEMS__ = Convert.toInt(fullByte[42], fullByte[43]);
		this.GOLD__ = Convert.toInt(fullByte[44], fullByte[45]);
	}

	/**
	 * Converts the list built by toFullByte into an array, so the result follows the same slot
	 * order as the constructor.
	 */
	public byte[] getFullbyte() {
		return Convert.toBytes(toFullByte());
	}

	private ArrayList<Byte> toFullByte() {
		ArrayList<Byte> blist = new ArrayList<Byte>();

		// Each count is appended with width 2, in exactly the constructor's order. Reordering here
		// without changing the constructor would shift every later slot when the record is read
		// back.
		blist.addAll(Convert.toBytes(this.COTTON, 2));
		blist.addAll(Convert.toBytes(this.WOOL__, 2));
		blist.addAll(Convert.toBytes(this.WOOD__, 2));
		blist.addAll(Convert.toBytes(this.COAL__, 2));
		blist.addAll(Convert.toBytes(this.IRON__, 2));
		blist.addAll(Convert.toBytes(this.HORSE_, 2));
		blist.addAll(Convert.toBytes(this.OIL___, 2));
		blist.addAll(Convert.toBytes(this.Can, 2));

		blist.addAll(Convert.toBytes(this.Textil, 2));
		blist.addAll(Convert.toBytes(this.Lumber, 2));
		blist.addAll(Convert.toBytes(this.Paper, 2));
		blist.addAll(Convert.toBytes(this.Steel, 2));
		blist.addAll(Convert.toBytes(this.Fuel, 2));
		blist.addAll(Convert.toBytes(this.Clothes, 2));
		blist.addAll(Convert.toBytes(this.Furniture, 2));
		blist.addAll(Convert.toBytes(this.Tools, 2));
		blist.addAll(Convert.toBytes(this.Arms, 2));

		blist.addAll(Convert.toBytes(this.GRAIN_, 2));
		blist.addAll(Convert.toBytes(this.FRUIT_, 2));
		blist.addAll(Convert.toBytes(this.FISH__, 2));
		blist.addAll(Convert.toBytes(this.CATTLE, 2));
		blist.addAll(Convert.toBytes(this.GEMS__, 2));
		blist.addAll(Convert.toBytes(this.GOLD__, 2));

		return blist;
	}

	/**
	 * Answers 0 for _EMPTY and MONEY after logging a warning, and 0 for any constant without a
	 * case. A zero result therefore cannot distinguish an empty stock from an unsupported
	 * resource.
	 */
	public int getNumberOf(Enums.Resource resource) {

		int number = 0;

		switch (resource) {
		case _EMPTY:
			Main.log.logWarning("Goods.getNumberOf(_EMPTY) is not allowed");
			number = 0;
			break;
		case MONEY:
			Main.log.logWarning("Goods.getNumberOf(MONEY) is not allowed");
			number = 0;
			break;
		case COTTON:
			number = this.COTTON;
			break;
		case WOOL__:
			number = this.WOOL__;
			break;
		case WOOD__:
			number = this.WOOD__;
			break;
		case COAL__:
			number = this.COAL__;
			break;
		case IRON__:
			number = this.IRON__;
			break;
		case HORSE_:
			number = this.HORSE_;
			break;
		case OIL___:
			number = this.OIL___;
			break;
		case GRAIN_:
			number = this.GRAIN_;
			break;
		case FRUIT_:
			number = this.FRUIT_;
			break;
		case FISH__:
			number = this.FISH__;
			break;
		case CATTLE:
			number = this.CATTLE;
			break;
		case GEMS__:
			number = this.GEMS__;
			break;
		case GOLD__:
			number = this.GOLD__;
			break;
		case Textil:
			number = this.Textil;
			break;
		case Clothes:
			number = this.Clothes;
			break;
		case Lumber:
			number = this.Lumber;
			break;
		case Paper:
			number = this.Paper;
			break;
		case Furniture:
			number = this.Furniture;
			break;
		case Steel:
			number = this.Steel;
			break;
		case Tools:
			number = this.Tools;
			break;
		case Arms:
			number = this.Arms;
			break;
		case Fuel:
			number = this.Fuel;
			break;
		case Can:
			number = this.Can;
			break;
		default:
			break;
		}

		return number;
	}

	/**
	 * Resources without a field (_EMPTY and MONEY) are only logged and change nothing. Values are
	 * stored as given, with no range check, even though the byte record gives each count two
	 * bytes.
	 */
	public void setNumberOf(Enums.Resource resource, int number) {

		switch (resource) {
		case _EMPTY:
			Main.log.logWarning("Goods.setNumberOf(MONEY, number) is not allowed");
			break;
		case MONEY:
			Main.log.logWarning("Goods.setNumberOf(MONEY, number) is not allowed");
			break;
		case COTTON:
			this.COTTON = number;
			break;
		case WOOL__:
			this.WOOL__ = number;
			break;
		case WOOD__:
			this.WOOD__ = number;
			break;
		case COAL__:
			this.COAL__ = number;
			break;
		case IRON__:
			this.IRON__ = number;
			break;
		case HORSE_:
			this.HORSE_ = number;
			break;
		case OIL___:
			this.OIL___ = number;
			break;
		case GRAIN_:
			this.GRAIN_ = number;
			break;
		case FRUIT_:
			this.FRUIT_ = number;
			break;
		case FISH__:
			this.FISH__ = number;
			break;
		case CATTLE:
			this.CATTLE = number;
			break;
		case GEMS__:
			this.GEMS__ = number;
			break;
		case GOLD__:
			this.GOLD__ = number;
			break;
		case Textil:
			this.Textil = number;
			break;
		case Clothes:
			this.Clothes = number;
			break;
		case Lumber:
			this.Lumber = number;
			break;
		case Paper:
			this.Paper = number;
			break;
		case Furniture:
			this.Furniture = number;
			break;
		case Steel:
			this.Steel = number;
			break;
		case Tools:
			this.Tools = number;
			break;
		case Arms:
			this.Arms = number;
			break;
		case Fuel:
			this.Fuel = number;
			break;
		case Can:
			this.Can = number;
			break;
		default:
			break;
		}
	}

}
