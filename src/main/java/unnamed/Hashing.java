package unnamed;

/** RegistryUtil (hashBuffer) under the name ComponentKey uses. */
public class Hashing extends RegistryUtil {
}
