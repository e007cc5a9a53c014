// Stand-in for the support library's android.support.v8.renderscript.ScriptIntrinsicBlur: blurs the input
// Allocation into the output with a separable box blur of the given radius (0 < radius <= 25), computed on the
// JVM instead of the RenderScript runtime's Gaussian.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {

    private final RenderScript rs;
    private Allocation input;
    private int radius = 5;

    private ScriptIntrinsicBlur(RenderScript rs) {
        this.rs = rs;
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        rs.validate();
        return new ScriptIntrinsicBlur(rs);
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = Math.max(1, Math.round(radius));
    }

    public void forEach(Allocation output) {
        rs.validate();
        if (input == null) {
            throw new IllegalStateException("no input set");
        }
        int w = input.type.getX();
        int h = input.type.getY();
        if (output.type.getX() != w || output.type.getY() != h) {
            throw new IllegalArgumentException("output size does not match the input");
        }
        int[] temp = new int[w * h];
        blurLine(input.pixels, temp, w, h, 1, w);
        blurLine(temp, output.pixels, h, w, w, 1);
    }

    /**
     * Box-blurs `lines` lines of `length` pixels each; `step` is the distance between neighbours in a line and
     * `lineStep` the distance between the starts of two lines.
     */
    private void blurLine(int[] src, int[] dst, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                for (int k = from; k <= to; k++) {
                    int c = src[start + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                dst[start + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
