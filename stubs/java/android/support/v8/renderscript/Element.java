// Stand-in for the support library's android.support.v8.renderscript.Element (the cell type of an Allocation);
// the stand-in works on ARGB pixels only.
package android.support.v8.renderscript;

public class Element {

    private final String name;

    private Element(String name) {
        this.name = name;
    }

    public static Element U8_4(RenderScript rs) {
        return new Element("U8_4");
    }

    @Override
    public String toString() {
        return name;
    }
}
