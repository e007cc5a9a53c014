// Stand-in for the support library's android.support.v8.renderscript.Allocation: a block of ARGB pixels held on
// the JVM, copied from and to Bitmaps.
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation {

    final RenderScript rs;
    final Type type;
    final int[] pixels;

    private Allocation(RenderScript rs, Type type) {
        this.rs = rs;
        this.type = type;
        this.pixels = new int[type.getX() * type.getY()];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        rs.validate();
        Allocation allocation = new Allocation(rs, new Type(bitmap.getWidth(), bitmap.getHeight()));
        bitmap.getPixels(allocation.pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return allocation;
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        rs.validate();
        return new Allocation(rs, type);
    }

    public Type getType() {
        return type;
    }

    public void copyTo(Bitmap bitmap) {
        rs.validate();
        if (bitmap.getWidth() != type.getX() || bitmap.getHeight() != type.getY()) {
            throw new IllegalArgumentException("Bitmap size does not match the Allocation");
        }
        bitmap.setPixels(pixels, 0, type.getX(), 0, 0, type.getX(), type.getY());
    }
}
