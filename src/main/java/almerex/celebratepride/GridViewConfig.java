/*
 * Holds shared grid sizes and a URL list in static fields; MainActivity overwrites the column
 * sizes with half the display dimensions. urls stays null until the constructor or newGrid assigns
 * a new list, so addUrl needs one of them first.
 */
package almerex.celebratepride;

import java.util.ArrayList;
import java.util.List;

public class GridViewConfig {
	/** ********************************
	 * Public VAR
	 * ********************************
	 */
	public static int widthScreen = 100;
	public static int heigtScreen =100;

	public static int widthColumn = 100;
	public static int heigtColumn = 100;
	static List<String> urls = null;
	
	/** ********************************
	* CONSTRUCTOR
	* ********************************
	*/
	public GridViewConfig() {
		urls = new ArrayList<String>();
	}
	/** ********************************
	 * 
	 * Public METHOD
	 * ********************************
	 */

	public static void newGrid(){
		urls = new ArrayList<String>();
	}
	public static  void addUrl(String url){
		urls.add(url);
	}

}
