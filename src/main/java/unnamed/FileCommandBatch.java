package unnamed;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Collects chmod, chgrp, chown and chflags commands into one shell script and runs it at commit.
 * There is one instance per commit cycle.
 */
public class FileCommandBatch extends ShellScript {
  private static FileCommandBatch instance = null;
  private String scriptPath = null;
  private CommandEntry[] pendingCommands = new CommandEntry[2048];
  private int commandCount = 0;
  private OutputStream scriptStream = null;
  public final boolean verbose;
  private static final String[] commandPrefixes;

  protected FileCommandBatch() {
    this.verbose = DebugLog.isEnabled();
    // Sets the inherited batch flag, so that ShellScript works in batch mode.
    batchMode = true;
    this.scriptPath = getScriptPath();

    try {
      this.scriptStream = new BufferedOutputStream(new FileOutputStream(this.scriptPath));
      if (this.verbose) {
         System.err.println("File commands will be added to: " + this.scriptPath);
      }

      // The header, every command and the footer must use the same encoding choice, so the script
      // file stays consistent.
      if (InstallerFiles.useUtf8) {
        this.scriptStream.write(getScriptHeader().getBytes("UTF-8"));
      } else {
        this.scriptStream.write(getScriptHeader().getBytes());
      }
    } catch (IOException e) {
      // If the file cannot be created, scriptStream stays null and writeEntry then writes nothing.
      System.err.println("FCBatch: Could not create script: " + this.scriptPath + " (" + e.getMessage() + ")");
    }

  }

  /**
   * This is not synchronized. After commit, reset clears the instance, so the next call starts a
   * fresh script.
   */
  public static FileCommandBatch getInstance() {
    if (instance == null) {
      // the one batch, which callers also reach under the name ZeroGPermissionManager
      instance = new ZeroGPermissionManager();
    }

    return instance;
  }

  public void queueCommands(final String path, int[] commandIndexes, final String[] arguments, final boolean[] recursive) {
    Object placeholder = null;
    if (path != null && commandIndexes != null) {
      if (path.length() < 1) {
        System.err.println("FCBatch: bad filename - " + path);
      } else {
        if (this.verbose) {
            System.err.println("Setting up: " + path + ", for " + commandIndexes.length + " command" + (commandIndexes.length > 1 ? "s" : ""));
        }

        Vector commands = new Vector(commandIndexes.length);

        for(int i = 0; i < commandIndexes.length; ++i) {
          StringBuffer command = new StringBuffer();
          // Each index selects an entry in commandPrefixes: 0 is chmod, 1 chgrp, 2 chown, 3
          // chflags. Arguments and the recursive flags must be at least as long as the index
          // array.
          command.append(commandPrefixes[commandIndexes[i]]);
          if (recursive != null && recursive[i]) {
            command.append("-R ");
          }

          // Only chmod arguments are normalised as a mode.
          if (commandIndexes[i] == 0) {
            command.append(quoteArgument(this.formatMode(arguments[i])));
          } else {
            command.append(quoteArgument(String.valueOf(arguments[i])));
          }

          command.append(" ");
          commands.addElement(command.toString());
        }

        final Vector queued = commands;
        CommandEntry entry = new CommandEntry() {
          {
            String unquoted = path;
            // Quotes around the path are removed first, so that quoteArgument does not escape them
            // into the name itself.
            if (unquoted.length() > 1 && unquoted.startsWith("\"") && unquoted.endsWith("\"")) {
              unquoted = unquoted.substring(1, unquoted.length() - 1);
            }

            this.target = quoteArgument(unquoted);

            this.commands = queued;
          }
        };
        // When 2048 entries are pending they are written out, and the new entry starts the next
        // batch.
        if (this.commandCount < this.pendingCommands.length) {
          this.pendingCommands[this.commandCount] = entry;
          ++this.commandCount;
        } else {
          this.flushPending(this.scriptStream);
          this.pendingCommands[this.commandCount] = entry;
          ++this.commandCount;
        }

      }
    } else {
        throw new NullPointerException("null option in FileCommandBatch");
    }
  }

  private void flushPending(OutputStream out) {
    long startTime = System.currentTimeMillis();
    if (this.verbose) {
       System.err.println("FCBatch: writing command storage to disk: ");
    }

    if (this.verbose) {
       System.err.println("FCBatch: current storage size: " + this.commandCount);
    }

    // Entries are written from last to first, so commands queued later appear earlier in the
    // script.
    --this.commandCount;

    while(this.commandCount >= 0) {
      this.writeEntry(this.pendingCommands[this.commandCount], out);
      this.pendingCommands[this.commandCount] = null;
      --this.commandCount;
    }

    this.commandCount = 0;
    if (this.verbose) {
       System.err.println("FCBatch: time elapsed: " + (System.currentTimeMillis() - startTime));
    }

  }

  private void writeEntry(CommandEntry entry, OutputStream out) {
    if (out != null) {
      Vector commands = entry.commands;
      Object placeholder = null;
      String target = entry.target;
      if (commands != null) {
        for(int i = 0; i < commands.size(); ++i) {
          if (this.verbose) {
              System.err.print(".");
          }

          String command = (String)commands.elementAt(i);

          try {
            if (InstallerFiles.useUtf8) {
              out.write(command.getBytes("UTF-8"));
              out.write((target + "\n").getBytes("UTF-8"));
            } else {
              out.write(command.getBytes());
              out.write((target + "\n").getBytes());
            }
          } catch (Exception e) {
            System.err.println("FCBatch: Unable to set command for: " + entry.target);
          }
        }

      } else {
        System.err.println("FCBatch: Unable to set command for: " + entry.target);
      }
    }
  }

  /**
   * Escapes the characters that stay special inside shell double quotes: backslash, quote, dollar
   * and backtick.
   */
  private static String quoteArgument(String value) {
    StringBuffer quoted = new StringBuffer("\"");
    for (int i = 0; i < value.length(); ++i) {
      char c = value.charAt(i);
      if (c == '\\' || c == '"' || c == '$' || c == '`') {
        quoted.append('\\');
      }
      quoted.append(c);
    }
    quoted.append('"');
    return quoted.toString();
  }

  // Pads a short mode from the left with the digits of "0777"; four-digit modes are used as given.
  private String formatMode(String mode) {
    String result = "0777";
    if (mode != null) {
      if (mode.length() > 3 && mode.length() < 5) {
        result = mode;
      } else if (result.length() - mode.length() > 0) {
        result = result.substring(0, result.length() - mode.length()) + mode;
      }
    }

    return result;
  }

  public void queueSimpleCommands(String path, int[] commandIndexes, String[] arguments) {
    this.queueCommands(path, commandIndexes, arguments, (boolean[])null);
  }

  public void queueRecursiveCommands(String path, int[] commandIndexes, String[] arguments, boolean recursive) {
    boolean[] flags = new boolean[commandIndexes.length];

    for(int i = 0; i < commandIndexes.length; ++i) {
      flags[i] = recursive;
    }

    this.queueCommands(path, commandIndexes, arguments, flags);
  }

  public void setLocked(String path, boolean locked) {
    this.queueCommands(path, new int[]{3}, new String[]{locked ? "uchg" : "nouchg"}, new boolean[]{false});
  }

  public void setModeWithFlags(String path, String mode, boolean recursive, boolean ignored) {
    this.queueCommands(path, new int[]{0}, new String[]{mode}, new boolean[]{recursive});
  }

  public void setModeRecursive(String path, String mode, boolean recursive) {
    this.queueCommands(path, new int[]{0}, new String[]{mode}, new boolean[]{recursive});
  }

  public void setMode(String path, String mode) {
    this.queueCommands(path, new int[]{0}, new String[]{mode}, new boolean[]{false});
  }

  public void setPermissions(String path, String mode) {
    setMode(path, mode);
  }

  /** The same queueing under the names the file actions use. */
  public void setPermissions(String path, String mode, boolean recursive, boolean ignored) {
    setModeWithFlags(path, mode, recursive, ignored);
  }

  public void setAttributes(String path, int[] commandIndexes, String[] arguments) {
    queueSimpleCommands(path, commandIndexes, arguments);
  }

  /** Runs the queued commands now. */
  public void applyPermissions() {
    commit();
  }

  public void commit() {
    if (this.verbose) {
       System.err.println("FCBatch: commit");
    }

    // When the chmod overwrite variable is "true", nothing is written or run, and the pending
    // commands stay queued.
    if (isDisabled()) {
      DebugLog.log("FileCommandBatch is disabled");
    } else {
      this.flushPending(this.scriptStream);

      try {
        if (this.scriptStream == null) {
          throw new IOException("script stream was not created");
        }
        if (InstallerFiles.useUtf8) {
          this.scriptStream.write(getScriptFooter().getBytes("UTF-8"));
        } else {
          this.scriptStream.write(getScriptFooter().getBytes());
        }

        if (this.verbose) {
           System.err.println("FCBatch: closing temp file: " + this.scriptPath);
        }

        this.scriptStream.close();
      } catch (IOException e) {
          System.err.println("Unable to close script stream. Not executing.");
      }

      if (this.verbose) {
         System.err.println("FCBatch: script file used for native shell execution: "+this.scriptPath);
      }

      try {
        if (this.verbose) {
            System.err.println("FCBatch: executing...");
        }

        // The script runs even if closing it failed.
        this.execute();
      } catch (Exception e) {
        System.err.println("FCBatch: Could not run script " + getScriptPath() + " : " + e.getMessage());
        e.printStackTrace();
      }

      this.reset();
    }
  }

  private void reset() {
    if (this.verbose) {
       System.err.println("FCBatch: flush");
    }

    this.commandCount = 0;
    instance = null;
  }

  public static boolean isChmodOverwriteEnabled() {
    // This compares text only. Any value other than "true", in any letter case, counts as false.
    String value = VariableResolver.getInstance().substitute("$OVERWRITE_IA_CHMOD$");
    String lowerValue = value.toLowerCase();
    return lowerValue.equals("true");
  }

  public static boolean isDisabled() {
    return isChmodOverwriteEnabled();
  }

  static {
    commandPrefixes = new String[]{"chmod ", "chgrp ", "chown ", "chflags "};
  }

  private static class CommandEntry {
    public Vector commands;
    public String target;

    private CommandEntry() {
      this.commands = null;
      this.target = null;
    }
  }
}
