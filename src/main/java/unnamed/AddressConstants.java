package unnamed;

/**
 * The fourth octets that AddressStatus accepts in an address of the special 127.1.n prefix:
 * the primary one (status 13) followed by 5 to 8 (statuses 14 to 17), in the order of the
 * statuses they stand for.
 */
public class AddressConstants {
    public static final String primaryLastOctet = "4";

    public static final String[] lastOctets = { primaryLastOctet, "5", "6", "7", "8" };
}
