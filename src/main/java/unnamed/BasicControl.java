package unnamed;

/** A control of the designer's panels under the name the three-state controls use (see Control). */
public interface BasicControl extends Control {
}
