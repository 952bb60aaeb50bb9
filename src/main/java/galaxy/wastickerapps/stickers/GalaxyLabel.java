/*
 * Holds a spaced-out label string in a public static field that any code can read or reassign.
 */
package galaxy.wastickerapps.stickers;

public class GalaxyLabel {
    public static String text="g a l a x y.";
}
