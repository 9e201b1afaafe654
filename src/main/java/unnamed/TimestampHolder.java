package unnamed;

/** Holds one time stamp chosen in an editor, in milliseconds since 1970; -1 while none is chosen. */
public class TimestampHolder {
    public long time = -1L;
}
