package unnamed;

/** Gives the text an object is sorted by (see ZeroGd.a(Object[], int, int, ZeroGbv)). */
public interface ZeroGbv {
    String a(Object obj);
}
