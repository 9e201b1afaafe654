package unnamed;

/** What a build reports to its observers when it ends (see ProjectOpener). */
public class BuildEvent extends ProjectOpener {
}
