#!/usr/bin/env bash
# Builds the plug-ins, gathers the Eclipse runtime from Maven Central (launch/pom.xml), wraps Batik as
# OSGi bundles, writes the launch configuration and starts Equinox with the workbench.
# Usage: ./workbench.sh DATA_FOLDER [-Dsetting=value ...]   (settings: see README)
set -euo pipefail
cd "$(dirname "$0")"
DATA=$(realpath "${1:?usage: $0 DATA_FOLDER [-Dsetting=value ...]}")
shift
export JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-2* | tail -1)}
OUT=$PWD/launch/target
mvn -q -B package -DskipTests
mvn -q -B -f launch/pom.xml dependency:copy-dependencies -DoutputDirectory="$OUT/bundles"

# Batik comes as plain jars: wrap each under the bundle name that the e4 CSS bundles ask for.
mkdir -p "$OUT/wrapped"
for pair in batik-css:org.apache.batik.css batik-util:org.apache.batik.util \
    batik-constants:org.apache.batik.constants batik-i18n:org.apache.batik.i18n \
    batik-shared-resources:org.apache.batik.shared.resources \
    xmlgraphics-commons:org.apache.xmlgraphics xml-apis-ext:org.w3c.dom.svg; do
  jar=$(ls "$OUT"/bundles/"${pair%%:*}"-[0-9]*.jar)
  [ -f "$OUT/wrapped/${pair#*:}.jar" ] || "$JAVA_HOME/bin/java" -jar "$OUT"/bundles/biz.aQute.bnd-*.jar wrap --force \
    --bsn "${pair#*:}" --version 1.19 --output "$OUT/wrapped/${pair#*:}.jar" "$jar"
done

bundles=""
for jar in "$OUT"/bundles/*.jar "$OUT"/wrapped/*.jar stubs/target/*.jar 001_core/target/*.jar 002_ui/target/*.jar; do
  name=$(basename "$jar")
  case "$name" in
    org.eclipse.osgi-*|biz.aQute.bnd-*|batik-*|xmlgraphics-commons-*|xml-apis-ext-*) continue ;;
    org.eclipse.equinox.common-*|org.apache.felix.scr-*|org.eclipse.equinox.event-*) start=@2:start ;;
    org.eclipse.core.runtime-*) start=@start ;;
    *) start="" ;;
  esac
  bundles="$bundles${bundles:+,}reference:file:$(realpath "$jar")$start"
done
mkdir -p "$OUT/configuration"
cat > "$OUT/configuration/config.ini" <<INI
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
eclipse.application=com.elvilix.stubs.application
eclipse.ignoreApp=false
INI
exec "$JAVA_HOME/bin/java" -Delvilix.data="$DATA" "$@" -jar "$OUT"/bundles/org.eclipse.osgi-*.jar \
  -configuration "$OUT/configuration" -data "$OUT/workspace" -consoleLog
