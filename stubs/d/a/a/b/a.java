// Stand-in for the letter-avatar library's colour generator (not served).
package d.a.a.b;

import java.util.Random;

public class a {
    public static final a c = new a(new int[] {0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFF8E24AA, 0xFFF4511E, 0xFF00897B});

    private final int[] colors;
    private final Random random = new Random();

    private a(int[] colors) {
        this.colors = colors;
    }

    /** A colour of the palette, at random. */
    public int b() {
        return colors[random.nextInt(colors.length)];
    }
}
