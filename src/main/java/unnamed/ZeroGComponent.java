package unnamed;

/** A widget of the installer's panels, under the name some panels use (see InputWidget). */
public interface ZeroGComponent extends InputWidget {
}
