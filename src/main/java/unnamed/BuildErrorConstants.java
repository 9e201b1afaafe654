package unnamed;

/** Indexes into ErrorMessages' build flag and VM pack messages. */
public interface BuildErrorConstants {
    int UNSUPPORTED_BUILD_FLAG = 0;
    int INSUFFICIENT_BUILD_FLAGS = 1;

    int VM_PACK_REPLACED = 0;
    int VM_PACK_NOT_FOUND = 1;
    int VM_PACK_ILLEGAL_FORMAT = 2;
}
