package unnamed;

/** The alert factory under the name some panels use. */
public class AlertDialogs extends DialogFactory {
}
