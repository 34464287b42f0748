#!/bin/bash
# Debian's aapt over the app's manifest and res plus every library's res: aar-build/resources.ap_ (for Robolectric) and
# aar-build/r.jar, the R classes of com.torsano and of each library package in one id space. Rerun after a change to src/main/res.
set -euo pipefail
cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
python3 tools/resfix.py aar-build/res-dirs.txt aar-build/resfix
S=$(awk '{printf " -S %s", $1}' aar-build/resfix-dirs.txt)
P=$(sort -u aar-build/r-packages.txt | paste -sd: )
rm -rf aar-build/gen aar-build/rclasses; mkdir -p aar-build/gen aar-build/rclasses
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FW -S src/main/res $S \
  -F aar-build/resources.ap_ -J aar-build/gen --extra-packages $P
javac -nowarn --release 8 -d aar-build/rclasses $(find aar-build/gen -name R.java) 2>&1 | grep -v 'warning\|^Note' || true
(cd aar-build/rclasses && jar cf ../r.jar .)
