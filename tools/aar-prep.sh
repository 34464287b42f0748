#!/bin/bash
# Turn the AAR closure (closure.tsv) into aar-build/android-libs.jar and aar-build/android-test-libs.jar (classes.jar of every
# AAR + plain jars), then tools/aapt-res.sh makes resources.ap_ and the R classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=aar-build; rm -rf $T; mkdir -p $T/dl $T/x $T/classes
deps=$(awk -F'\t' '$4!="pom" && $4!="MISSING" && $2 !~ /^kotlin-stdlib/ && $2 !~ /^kotlinx-(coroutines|serialization)/ && !($1=="junit" && $2=="junit") && $2!="hamcrest-core" {t=($4=="aar")?"aar":"jar";
  printf "<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n",$1,$2,$3,t}' closure.tsv)
cat > $T/pom.xml <<P
<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>local</groupId><artifactId>aar-dl</artifactId><version>1</version><dependencies>
$deps
</dependencies></project>
P
mvn -B -q -f $T/pom.xml dependency:copy-dependencies -DoutputDirectory=$PWD/$T/dl -Dmdep.prependGroupId=true
mkdir -p $T/tclasses
awk -F'\t' '$5=="test"{print $1"."$2"-"$3}' closure.tsv > $T/test-only.txt
for f in $T/dl/*; do
  n=$(basename "$f"); n=${n%.*}
  C=$T/classes; grep -qxF "$n" $T/test-only.txt && C=$T/tclasses
  case "$f" in
    *.aar)
      mkdir -p $T/x/$n; (cd $T/x/$n && unzip -q -o "$OLDPWD/$f" 'classes.jar' 'R.txt' 'AndroidManifest.xml' 'res/*' 'libs/*' 2>/dev/null || true)
      for j in $T/x/$n/classes.jar $T/x/$n/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $C -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' || true; done
      pkg=$(grep -o 'package="[^"]*"' $T/x/$n/AndroidManifest.xml | head -1 | cut -d'"' -f2)
      [ -s $T/x/$n/R.txt ] && echo $pkg >> $T/r-packages.txt
      [ -d $T/x/$n/res ] && echo "$PWD/$T/x/$n/res $pkg" >> $T/res-dirs.txt ;;
    *.jar) unzip -q -o "$f" -d $C -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'module-info.class' 'META-INF/versions/*' || true ;;
  esac
done
(cd $T/classes && jar cf ../android-libs.jar .)
(cd $T/tclasses && jar cf ../android-test-libs.jar .)
ls -la $T/android-libs.jar $T/android-test-libs.jar
bash tools/aapt-res.sh
