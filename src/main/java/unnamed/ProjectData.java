package unnamed;

/**
 * What the project wizard works out about its project while it runs; it belongs to one project
 * and is dropped when another project is opened or made.
 */
public class ProjectData {
}
