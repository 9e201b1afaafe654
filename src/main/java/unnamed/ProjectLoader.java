package unnamed;

/** The project files' loader and saver under the name the template process uses. */
public class ProjectLoader extends ProjectManager {

    private ProjectLoader() {
        super(null);
    }
}
