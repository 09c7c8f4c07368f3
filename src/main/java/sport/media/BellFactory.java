/*
 * Builds a new bell for a type code; a code matching neither constant yields null.
 */
package sport.media;

public class BellFactory {
	public static int MMAPISampled =0;
	public static int MMAPIBell = 1;
	public static IBell getBell( int type ) {
		if(type==MMAPISampled){
			return new MMAPISampledBell();
		} else if( type==MMAPIBell ){
			return new MMAPIBeepBell();
		}
		return null;
	}

}
