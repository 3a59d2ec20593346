/*
 * Fits typed characters into a pattern where '#' takes one character and any other character is a
 * literal. Calls alternate: one formats, the next returns its input unchanged and stores its
 * stripped form as old, so formatted output fed back in is not formatted again.
 */
package visao.com.br.legrand.support.utils;

public class Mask {
    boolean isUpdating;
    String old = "";
    private String mMask;

    public Mask(String mask) {
        mMask = mask;
    }

    /**
     * Strips only . - / ( and ). Example: "12.345/0001-90" becomes "12345000190".
     */
    public static String unmask(String s) {
        return s.replaceAll("[.]", "").replaceAll("[-]", "").replaceAll("[/]", "").replaceAll("[(]", "").replaceAll("[)]", "");
    }

    public String format(String str) {
        String unmask = unmask(str);
        String mask = "";
        if (isUpdating) {
            old = unmask;
            isUpdating = false;
            return str;
        }
        int i = 0;
        for (char m : mMask.toCharArray()) {
            // Literals are added only when the input grew compared with old, so while deleting,
            // every pattern position takes the next character. Example: mask "##.##" with old "12"
            // and input "123" gives "12.3", and the loop stops when charAt runs past the end.
            if (m != '#' && unmask.length() > old.length()) {
                mask += m;
                continue;
            }
            try {
                mask += unmask.charAt(i);
                i++;
            } catch (Exception e) {
                break;
            }
        }
        isUpdating = true;
        return mask;
    }
}
