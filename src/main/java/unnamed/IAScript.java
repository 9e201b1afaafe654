package unnamed;

/**
 * The interface ProjectConverter gives the class of an old source project (.iap, a Java class
 * InstallScript) when it compiles it into the compiled .iap; it marks the class as a project
 * script and asks for nothing.
 */
public interface IAScript {
}
