/*
 * Holds a spaced-out label string in a public static field that any code can read or reassign.
 */
package galaxy.wastickerapps.stickers;

public class WastickerappsLabel {
    public static String text="w a s t i c k e r a p p s.";
}
