package unnamed;

/** Indexes into ErrorMessages' project file, file write and file read messages. */
public interface ErrorConstants {
    int PROJECT_FILE_UNREADABLE = 0;
    int PROJECT_FILE_COPY_UNREADABLE = 1;
    int PROJECT_FILE_NOT_FOUND = 2;
    int PROJECT_FILE_READ_ONLY = 3;

    int FILE_NOT_FOUND = 0;
    int FILE_IN_USE = 1;
    int FILE_ACCESS_DENIED = 2;
    int FILE_ERROR = 3;
}
