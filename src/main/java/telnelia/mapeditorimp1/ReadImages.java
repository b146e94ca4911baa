/*
 * Loads a fixed set of base, rail, water, shore, resource and city pictures, plus an icon, into
 * one shared 110-slot array. Each picture's slot number is the key that other code uses to fetch
 * it. run() does all the loading in one pass, so a caller that reads the array through
 * getVorlageBilder() before run() has finished sees null in the slots not yet filled. A picture
 * that fails to load leaves null in its slot and a logged error, and loading goes on with the next
 * path.
 */
package telnelia.mapeditorimp1;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ReadImages implements Runnable
{
	/**
	 * Static, so every ReadImages instance fills and hands out the same array. Its size is the
	 * highest slot written, 109, plus one, and run() assigns each index from 0 to 109 exactly
	 * once.
	 */
	private static BufferedImage images[] = new BufferedImage[110];

	/**
	 * Hands back the shared array itself, so pictures that run() loads later show up through the
	 * same reference.
	 */
	public BufferedImage[] getVorlageBilder()
	{
		return images;
	}
	
	@Override
	public void run()
	{
		// Paths are relative, so java.io.File resolves them against the process working directory;
		// started from another folder, every read fails and leaves all slots null.
		images[0]		= readImage("Data/img/base/B_gras.bmp");
		images[1]		= readImage("Data/img/base/B_fore.bmp");
		images[2]		= readImage("Data/img/base/B_hill.bmp");
		images[3]		= readImage("Data/img/base/B_moun0.bmp");
		images[87]		= readImage("Data/img/base/B_moun1.bmp");
		images[4]		= readImage("Data/img/base/B_swam.bmp");
		images[5]		= readImage("Data/img/base/B_ocea.bmp");
		images[6]		= readImage("Data/img/base/B_dese.bmp");
		images[7]		= readImage("Data/img/base/B_farm.bmp");
		images[8]		= readImage("Data/img/base/B_orch.bmp");
		images[9]		= readImage("Data/img/base/B_plan.bmp");
		images[10]		= readImage("Data/img/base/B_rang.bmp");
		images[11]		= readImage("Data/img/base/B_scrb.bmp");
		images[12]		= readImage("Data/img/base/B_tund.bmp");
		images[13]		= readImage("Data/img/base/B_wool.bmp");
		images[109]		= readImage("Data/img/base/B_hors.bmp");
		
		// Slots 88 to 108 hold three further groups of base pictures: 88 to 91, 92 to 104 and 105
		// to 108.
		images[88]		= readImage("Data/img/base/B4_island1.bmp");
		images[89]		= readImage("Data/img/base/B4_island2.bmp");
		images[90]		= readImage("Data/img/base/B4_island3.bmp");
		images[91]		= readImage("Data/img/base/B4_island4.bmp");
		
		images[92]		= readImage("Data/img/base/B2_fore.bmp");
		images[93]		= readImage("Data/img/base/B2_hill.bmp");
		images[94]		= readImage("Data/img/base/B2_moun0.bmp");
		images[95]		= readImage("Data/img/base/B2_moun1.bmp");
		images[96]		= readImage("Data/img/base/B2_swam.bmp");
		images[97]		= readImage("Data/img/base/B2_dese.bmp");
		images[98]		= readImage("Data/img/base/B2_farm.bmp");
		images[99]		= readImage("Data/img/base/B2_orch.bmp");
		images[100]		= readImage("Data/img/base/B2_plan.bmp");
		images[101]		= readImage("Data/img/base/B2_rang.bmp");
		images[102]		= readImage("Data/img/base/B2_scrb.bmp");
		images[103]		= readImage("Data/img/base/B2_tund.bmp");
		images[104]		= readImage("Data/img/base/B2_wool.bmp");
		
		images[105]		= readImage("Data/img/base/B3_hill_moun.bmp");
		images[106]		= readImage("Data/img/base/B3_wool_moun.bmp");
		images[107]		= readImage("Data/img/base/B3_moun0_hill.bmp");
		images[108]		= readImage("Data/img/base/B3_moun1_hill.bmp");
		
		// Slots 14 to 19 hold six rail pictures, one per name suffix from NW round to NE.
		images[14]		= readImage("Data/img/rail/R_NW.png");
		images[15]		= readImage("Data/img/rail/R_W.png");
		images[16]		= readImage("Data/img/rail/R_SW.png");
		images[17]		= readImage("Data/img/rail/R_SE.png");
		images[18]		= readImage("Data/img/rail/R_E.png");
		images[19]		= readImage("Data/img/rail/R_NE.png");
		
		// Water pictures fill 20 to 43 in two runs. In the first run, slot equals the file number
		// plus 9 (W_11 at 20, W_26 at 35). In the second run, slot equals the file number minus 7
		// (W_43 at 36, W_50 at 43).
		images[20]		= readImage("Data/img/water/W_11_NE_SE.png");
		images[21]		= readImage("Data/img/water/W_12_NE_SW.png");
		images[22]		= readImage("Data/img/water/W_13_NE_Wh.png");
		images[23]		= readImage("Data/img/water/W_14_NE_Wl.png");
		images[24]		= readImage("Data/img/water/W_15_SW_Eh.png");
		images[25]		= readImage("Data/img/water/W_16_SW_El.png");
		images[26]		= readImage("Data/img/water/W_17_Eh_Wh.png");
		images[27]		= readImage("Data/img/water/W_18_El_Wh.png");
		images[28]		= readImage("Data/img/water/W_19_Eh_Wl.png");
		images[29]		= readImage("Data/img/water/W_20_El_Wl.png");
		images[30]		= readImage("Data/img/water/W_21_Eh_NW.png");
		images[31]		= readImage("Data/img/water/W_22_El_NW.png");
		images[32]		= readImage("Data/img/water/W_23_SE_Wh.png");
		images[33]		= readImage("Data/img/water/W_24_SE_Wl.png");
		images[34]		= readImage("Data/img/water/W_25_SE_NW.png");
		images[35]		= readImage("Data/img/water/W_26_SW_NW.png");
		
		images[36]		= readImage("Data/img/water/W_43_NE_head.png");
		images[37]		= readImage("Data/img/water/W_44_Eh_head.png");
		images[38]		= readImage("Data/img/water/W_45_El_head.png");
		images[39]		= readImage("Data/img/water/W_46_SE_head.png");
		images[40]		= readImage("Data/img/water/W_47_SW_head.png");
		images[41]		= readImage("Data/img/water/W_48_Wh_head.png");
		images[42]		= readImage("Data/img/water/W_49_Wl_head.png");
		images[43]		= readImage("Data/img/water/W_50_NW_head.png");
		
		// Shore pictures fill slots 44 to 53: three S1, three S2 and four SR.
		images[44]		= readImage("Data/img/shore/S1_01.bmp");
		images[45]		= readImage("Data/img/shore/S1_02.bmp");
		images[46]		= readImage("Data/img/shore/S1_03.bmp");
		images[47]		= readImage("Data/img/shore/S2_01.bmp");
		images[48]		= readImage("Data/img/shore/S2_02.bmp");
		images[49]		= readImage("Data/img/shore/S2_03.bmp");
		images[50]		= readImage("Data/img/shore/SR_01.bmp");
		images[51]		= readImage("Data/img/shore/SR_02.bmp");
		images[52]		= readImage("Data/img/shore/SR_03.bmp");
		images[53]		= readImage("Data/img/shore/SR_04.bmp");
		
		// The 23 resource pictures take 54 to 76 in the order listed; OIL and GAS come last at 75
		// and 76.
		images[54]		= readImage("Data/img/resources/G_CLOTHING.png");
		images[55]		= readImage("Data/img/resources/G_COAL.png");
		images[56]		= readImage("Data/img/resources/G_COTTON.png");
		images[57]		= readImage("Data/img/resources/G_FISH.png");
		images[58]		= readImage("Data/img/resources/G_FOOD.png");
		images[59]		= readImage("Data/img/resources/G_FRUIT.png");
		images[60]		= readImage("Data/img/resources/G_FURNITURE.png");
		images[61]		= readImage("Data/img/resources/G_GEM.png");
		images[62]		= readImage("Data/img/resources/G_GOLD.png");
		images[63]		= readImage("Data/img/resources/G_GRAIN.png");
		images[64]		= readImage("Data/img/resources/G_HARDWARE.png");
		images[65]		= readImage("Data/img/resources/G_HORSE.png");
		images[66]		= readImage("Data/img/resources/G_IRON.png");
		images[67]		= readImage("Data/img/resources/G_LIVESTOCK.png");
		images[68]		= readImage("Data/img/resources/G_PAPER.png");
		images[69]		= readImage("Data/img/resources/G_PLANK.png");
		images[70]		= readImage("Data/img/resources/G_STEEL.png");
		images[71]		= readImage("Data/img/resources/G_TEXTILE.png");
		images[72]		= readImage("Data/img/resources/G_WEAPON.png");
		images[73]		= readImage("Data/img/resources/G_WOOD.png");
		images[74]		= readImage("Data/img/resources/G_WOOL.png");
		images[75]		= readImage("Data/img/resources/G_OIL.png");
		images[76]		= readImage("Data/img/resources/G_GAS.png");
		
		images[77]		= readImage("Data/img/city/C_harbor.png");
		images[78]		= readImage("Data/img/city/C_station.png");
		images[79]		= readImage("Data/img/city/C_HG.png");
		images[80]		= readImage("Data/img/city/C_PG.png");
		images[81]		= readImage("Data/img/city/C_HK.png");
		images[82]		= readImage("Data/img/city/C_PK.png");
		images[83]		= readImage("Data/img/city/C_Festung1.png");
		images[84]		= readImage("Data/img/city/C_Festung2.png");
		images[85]		= readImage("Data/img/city/C_Festung3.png");
		
		images[86]		= readImage("Data/img/Icon.png");
}
	
	/**
	 * Reads one picture through ImageIO. On an IOException, such as a missing or unreadable file,
	 * it logs the path with the error and returns null instead of throwing, so one bad file does
	 * not stop run(). ImageIO.read also returns null without throwing when no installed reader
	 * accepts the file.
	 */
	private static BufferedImage readImage(String path)
	{
		BufferedImage bi;
		try
		{
			bi = ImageIO.read(new File(path));
		}
		catch (IOException e)
		{
			bi = null;
			Main.log.logError("Main.readImage "+path, e);
		}
		return bi;
	}
}
