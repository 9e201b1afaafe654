package unnamed;

/** A control of the installer's panels (check box, combo box), under the name they use (see InputWidget). */
public interface Control extends ZeroGComponent {
}
