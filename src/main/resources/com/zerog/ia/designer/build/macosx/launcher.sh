#!/bin/sh
# The Mac OS X application's launcher: runs the installer from the application's InstallerData
# folder with the arguments given.
CONTENTS="`dirname "$0"`/.."
exec java -cp "$CONTENTS/InstallerData/IAClasses.zip:$CONTENTS/InstallerData/Execute.zip" com.zerog.ia.installer.Main "$@"
