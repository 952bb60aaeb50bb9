/*
 * Holds a spaced-out label string in a public static field that any code can read or reassign.
 */
package galaxy.wastickerapps.stickers;

public class StickersLabel {
public  static String text="s t i c k e r s";

}
