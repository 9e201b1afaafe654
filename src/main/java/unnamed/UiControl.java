package unnamed;

/** A control of the installer's panels, under the name lists use (see InputWidget). */
public interface UiControl extends Control {
}
