package unnamed;

/** The names the designer shows for classes of script objects (ClassNames) under the name some editors use. */
public class DisplayNames extends ClassNames {
}
