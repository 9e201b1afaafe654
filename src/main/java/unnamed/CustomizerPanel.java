package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.lang.reflect.Method;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

/**
 * The base of the designer's editing panels (customizers): the panel is given the project object
 * it edits (setObject: its target, also called editedObject), and writes the user's changes back
 * to it through the object's setters (setBeanProperty). Each change marks the project as changed
 * and not built since, and is told to the panel's property change listeners.
 */
public class CustomizerPanel extends DesignerPanel {
    /** The font and background of the editing panels. */
    public static Font panelFont = DesignerFonts.stepFont;
    public static Color BACKGROUND_COLOR = DesignerColors.panelBackground;
    public static Color backgroundColor = BACKGROUND_COLOR;
    public static Color defaultBackground = BACKGROUND_COLOR;

    /** The object the panel edits (the same object under each name). */
    public Object target;
    public Object editedObject;
    public Object customizedObject;
    /** The panel that edits on this one's behalf, if any. */
    public Object delegate;

    public CustomizerPanel() {
        setFont(panelFont);
    }

    /** A panel with its title (its name). */
    public CustomizerPanel(String title) {
        this();
        setName(title);
    }

    /** The object the panel edits. */
    public void setObject(Object object) {
        target = object;
        editedObject = object;
        customizedObject = object;
        currentObject = object;
    }

    /** The project the edited object belongs to; null when it belongs to none. */
    public Installer getInstaller() {
        if (target instanceof Installer) {
            return (Installer) target;
        }
        if (target instanceof InstallPiece) {
            return ((InstallPiece) target).getInstaller();
        }
        return null;
    }

    /** A new, empty drop-down list of magic folders for a panel to fill. */
    public static ZeroGMagicFolderChooser createMagicFolderChooser() {
        return new ZeroGMagicFolderChooser();
    }

    /** Where the designer's own images are, on the class path. */
    public String getImagePath() {
        return "com/zerog/ia/designer/images/";
    }

    /**
     * Records an edit: sets the named property of the bean to the new value through its setter (a
     * Boolean or Integer also fits a boolean or int setter), marks the project changed and not
     * built since, and tells the property change listeners. A null property only marks the
     * project and tells the listeners, for an edit the caller made itself.
     */
    public void setBeanProperty(Object bean, String property, Object oldValue, Object newValue) {
        // an editor that shows a piece writes its values back: the same value changes nothing
        boolean same = false;
        if (bean != null && property != null) {
            String getter = "get" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
            try {
                Object current = bean.getClass().getMethod(getter, new Class[0]).invoke(bean, new Object[0]);
                same = current == null ? newValue == null : current.equals(newValue);
            } catch (Exception e) {
                // no getter: the value is taken as changed
            }
            writeProperty(bean, property, newValue);
        }
        Installer installer = bean instanceof Installer ? (Installer) bean
                : bean instanceof InstallPiece ? ((InstallPiece) bean).getInstaller() : getInstaller();
        if (installer != null && !same) {
            installer.setSaveDirty(true);
            installer.setBuildDirty(true);
        }
        firePropertyChange(property, oldValue, newValue);
    }

    /** The same, under the names the tasks and editors use. */
    public void changeProperty(Object bean, String property, Object oldValue, Object newValue) {
        setBeanProperty(bean, property, oldValue, newValue);
    }

    public void setPropertyValue(Object bean, String property, Object oldValue, Object newValue) {
        setBeanProperty(bean, property, oldValue, newValue);
    }

    public void updateProperty(Object bean, String property, Object oldValue, Object newValue) {
        setBeanProperty(bean, property, oldValue, newValue);
    }

    /** The same edit, under the names the rule editors use. */
    public void notifyPropertyChange(Object bean, String property, Object oldValue, Object newValue) {
        setBeanProperty(bean, property, oldValue, newValue);
    }

    public void sendToObject(Object bean, String property, Object oldValue, Object newValue) {
        setBeanProperty(bean, property, oldValue, newValue);
    }

    public void firePropertyChange(Object bean, String property, Object oldValue, Object newValue) {
        setBeanProperty(bean, property, oldValue, newValue);
    }

    /** The same edit, under the name some panels use. */
    public void setProperty(Object bean, String property, Object oldValue, Object newValue) {
        setBeanProperty(bean, property, oldValue, newValue);
    }

    /** Sets the property through the bean's setter; an unknown property is an error of the caller. */
    public static void writeProperty(Object bean, String property, Object value) {
        String setter = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        Method[] methods = bean.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            Class[] types = methods[i].getParameterTypes();
            if (methods[i].getName().equals(setter) && types.length == 1 && fits(types[0], value)) {
                try {
                    methods[i].invoke(bean, new Object[] {value});
                    return;
                } catch (Exception e) {
                    throw new IllegalArgumentException("cannot set " + property + " of " + bean.getClass().getName() + ": " + e);
                }
            }
        }
        throw new IllegalArgumentException(bean.getClass().getName() + " has no property " + property);
    }

    private static boolean fits(Class type, Object value) {
        if (value == null) {
            return !type.isPrimitive();
        }
        if (type == Boolean.TYPE) {
            return value instanceof Boolean;
        }
        if (type == Integer.TYPE) {
            return value instanceof Integer;
        }
        if (type == Long.TYPE) {
            return value instanceof Long;
        }
        if (type == Character.TYPE) {
            return value instanceof Character;
        }
        return type.isInstance(value);
    }
}
