package unnamed;

/** The console streams under the name some callers use. */
public class ConsoleOutput extends ConsoleStreams {
}
