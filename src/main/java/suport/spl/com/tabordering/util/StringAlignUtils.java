package suport.spl.com.tabordering.util;

/**
 * Pads receipt text to a fixed column width. Text longer than the width is cut into pieces of
 * that width, each padded the same way and joined with "\n". No newline is added at the end.
 */
public class StringAlignUtils {

    public enum Alignment {
        LEFT, CENTER, RIGHT
    }

    private final int width;
    private final Alignment alignment;

    public StringAlignUtils(int width, Alignment alignment) {
        this.width = width;
        this.alignment = alignment;
    }

    public String format(String text) {
        StringBuilder sb = new StringBuilder();
        int start = 0;
        do {
            String piece = text.substring(start, Math.min(text.length(), start + width));
            int space = width - piece.length();
            int left = alignment == Alignment.RIGHT ? space : alignment == Alignment.CENTER ? space / 2 : 0;
            if (start > 0) {
                sb.append("\n");
            }
            pad(sb, left);
            sb.append(piece);
            pad(sb, space - left);
            start += width;
        } while (start < text.length());
        return sb.toString();
    }

    private static void pad(StringBuilder sb, int count) {
        for (int i = 0; i < count; i++) {
            sb.append(' ');
        }
    }
}
