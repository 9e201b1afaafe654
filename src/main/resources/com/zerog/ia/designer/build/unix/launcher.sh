# The self-extractor's launcher: starts the installer from the unpacked archive with the
# arguments given; without -i, the build's default UI mode decides.
JAVA_EXE=java
if [ -n "$JAVA_HOME" ] ; then JAVA_EXE="$JAVA_HOME/bin/java" ; fi
if [ -n "$LAX_NL_CURRENT_VM" ] && [ -x "$ZIPLOC/$LAX_NL_CURRENT_VM/bin/java" ] ; then
  JAVA_EXE="$ZIPLOC/$LAX_NL_CURRENT_VM/bin/java"
fi
JAVA_OPTS=""
case "$INSTALLER_HEAP_SIZE_INITIAL" in [0-9]*) JAVA_OPTS="$JAVA_OPTS -Xms$INSTALLER_HEAP_SIZE_INITIAL" ;; esac
case "$INSTALLER_HEAP_SIZE_MAX" in [0-9]*) JAVA_OPTS="$JAVA_OPTS -Xmx$INSTALLER_HEAP_SIZE_MAX" ;; esac
UI_MODE=""
case " $* " in
  *" -i "*) ;;
  *) case "$DEFAULT_UI_MODE" in
       Console) UI_MODE="-i console" ;;
       Silent) UI_MODE="-i silent" ;;
     esac ;;
esac
"$JAVA_EXE" $JAVA_OPTS $INSTALLER_OPTIONAL_ARGS -cp "$ZIPLOC/InstallerData/installer.zip" com.zerog.ia.installer.Main $UI_MODE "$@"
STATUS=$?
if [ -f "$ZIPLOC/sea_loc" ] ; then rm -Rf "$ZIPLOC" ; fi
exit $STATUS
