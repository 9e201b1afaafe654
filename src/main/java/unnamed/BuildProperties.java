package unnamed;

import com.zerog.ia.installer.Installer;

/**
 * The build settings of a project as the installer holds them (the designer's BuildSettings):
 * they belong to one installer.
 */
public interface BuildProperties {

    public void setInstaller(Installer installer);

    public Installer getInstaller();
}
