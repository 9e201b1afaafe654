# The self-extractor's script, after the header that UnixArchiveBuilder writes: unpacks the VM
# (when the archive carries one) and the installer archive that follow it, on block boundaries,
# into a folder marked with sea_loc.
umask $DEFAULTPERMS
ZIPLOC="${TMPDIR:-/tmp}/install.dir.$$"
mkdir -p "$ZIPLOC/InstallerData" || exit 1
touch "$ZIPLOC/sea_loc"
if [ -n "$JRESTART" ] ; then
  tail -c +`expr $JRESTART \* $BLOCKSIZE + 1` "$0" | head -c $JREREALSIZE > "$ZIPLOC/vm.zip"
  mkdir -p "$ZIPLOC/jre" && (cd "$ZIPLOC/jre" && unzip -q ../vm.zip)
  rm -f "$ZIPLOC/vm.zip"
  ARCHSTART=`expr $JRESTART + \( $JREREALSIZE + $BLOCKSIZE - 1 \) / $BLOCKSIZE`
  ARCHBLOCKS=$ARCHSIZE
fi
tail -c +`expr $ARCHSTART \* $BLOCKSIZE + 1` "$0" | head -c $ARCHREALSIZE > "$ZIPLOC/InstallerData/installer.zip"
if [ "$RESREALSIZE" -gt 0 ] ; then
  tail -c +`expr \( $ARCHSTART + $ARCHBLOCKS \) \* $BLOCKSIZE + 1` "$0" | head -c $RESREALSIZE > "$ZIPLOC/InstallerData/resource.zip"
fi
