/*
 * Shared-preference keys and defaults that Starter writes and FoundAlarm reads; VOLUME has no
 * default here, because callers use the stream maximum.
 */
package heaven.claptofindphone;

public class StatisPreferences
{
	public static int RINGTONE_DEF = 0;
	public static String RINGTONE = "vfd";
	public static boolean SOUND_DEF = true;
	public static String SOUND = "nyd";
	public static boolean VIBRATE_DEF = true;
	public static String VIBRATE = "br";
	public static boolean FLASHLIGHT_DEF = true;
	public static String FLASHLIGHT = "ces";
	public static String VOLUME ="bt";
}
