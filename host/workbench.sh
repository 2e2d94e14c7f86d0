#!/usr/bin/env bash
# Builds the plug-in and starts it in an Eclipse 4.30 workbench assembled from Maven Central,
# under Xvfb when there is no display.
#   bash host/workbench.sh start   the workbench with the plug-in and the example (stays open)
#   bash host/workbench.sh test    the same with the in-workbench tests; exits non-zero on failure
# Extra arguments are passed to the JVM (e.g. -DgraphTesting=/tmp/graph.txt).
set -euo pipefail
mode=${1:-start}; shift || true
cd "$(dirname "$0")/.."
root=$PWD; host=$root/target/host; b=$host/bundles; mvn="mvn -B -q"

missing=(); for p in xvfb libgtk-3-0 xdg-utils unzip; do dpkg -s $p >/dev/null 2>&1 || missing+=($p); done
if [ ${#missing[@]} -gt 0 ]; then apt-get update -qq; DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${missing[@]}" >/dev/null; fi

$mvn package -DskipTests
[ -d "$b" ] || $mvn dependency:copy-dependencies -DincludeScope=provided -DoutputDirectory="$b"

fetch() { $mvn dependency:copy -Dartifact="$1" -DoutputDirectory="$2"; }
# Rejars served jars that lack OSGi headers into one bundle: rejar NAME VERSION DIR.
rejar() {
  local name=$1 version=$2 dir=$3 out=$b/$1-osgi.jar
  [ -f "$out" ] && return
  rm -rf "$dir/x"; mkdir -p "$dir/x"
  for j in "$dir"/*.jar; do (cd "$dir/x" && unzip -qo "$j" -x 'META-INF/*'); done
  local pkgs; pkgs=$(cd "$dir/x" && find . -name '*.class' | xargs -n1 dirname | sort -u | sed 's|^\./||;s|/|.|g' \
    | awk -v v="$version" '{ printf "%s%s;version=\"%s\"", (NR>1?",":""), $0, ($0 ~ /^org\.w3c\.css\.sac/ ? "1.3.0" : v) }')
  printf 'Manifest-Version: 1.0\nBundle-ManifestVersion: 2\nBundle-SymbolicName: %s\nBundle-Version: %s\nExport-Package: %s\nDynamicImport-Package: *\n' \
    "$name" "$version" "$pkgs" | fold -w 70 | sed '2,$s/^/ /' > "$dir/MANIFEST.MF"
  sed -i 's/^ \(Bundle-\|DynamicImport\|Export-Package\)/\1/' "$dir/MANIFEST.MF"
  jar cfm "$out" "$dir/MANIFEST.MF" -C "$dir/x" .
}
if [ ! -f "$b/org.apache.batik.css-osgi.jar" ]; then
  d=$host/rejar/batik; mkdir -p "$d"
  for a in batik-css batik-util batik-constants batik-i18n; do fetch org.apache.xmlgraphics:$a:1.17 "$d"; done
  fetch xml-apis:xml-apis-ext:1.3.04 "$d"
  rejar org.apache.batik.css 1.17.0 "$d"
fi
if [ ! -f "$b/org.apache.commons.jxpath-osgi.jar" ]; then
  d=$host/rejar/jxpath; mkdir -p "$d"; fetch commons-jxpath:commons-jxpath:1.3 "$d"
  rejar org.apache.commons.jxpath 1.3.0 "$d"
fi

plugins=("$root"/target/com.ez.workspace-*.jar)
[ "$mode" = test ] && plugins+=("$(bash host/test-fragment.sh)")
[ -d example ] && plugins+=("$(bash example/build.sh)")

conf=$host/config-$mode; ws=$host/workspace-$mode
rm -rf "$conf"; mkdir -p "$conf"
[ "$mode" = test ] && rm -rf "$ws"
{
  printf 'osgi.bundles='
  for j in "$b"/*.jar "${plugins[@]}"; do
    mf=$(unzip -p "$j" META-INF/MANIFEST.MF 2>/dev/null || true)
    grep -q '^Bundle-SymbolicName' <<<"$mf" || continue
    case "$j" in */org.eclipse.osgi-*|*/commons-jxpath-*) continue;; esac
    s=""; case "$(basename "$j")" in
      org.eclipse.equinox.common-*|org.apache.felix.scr-*|org.eclipse.equinox.event-*) s="@2:start";;
      org.eclipse.core.runtime-*) s="@start";; esac
    printf 'reference:file:%s%s,' "$j" "$s"
  done | sed 's/,$//'; echo
  echo "osgi.bundles.defaultStartLevel=4"
  echo "eclipse.ignoreApp=false"
  echo "osgi.noShutdown=false"
  echo "osgi.framework=file:$(ls "$b"/org.eclipse.osgi-*.jar)"
  echo "org.osgi.framework.bootdelegation=sun.awt.*"
} > "$conf/config.ini"

if [ -z "${DISPLAY:-}" ]; then
  Xvfb :97 -screen 0 1600x1000x24 >/dev/null 2>&1 & xvfb=$!
  trap 'kill $xvfb 2>/dev/null || true' EXIT
  export DISPLAY=:97; sleep 1
fi
rm -f "$host/test-result.txt"
limit=""; [ "$mode" = test ] && limit="timeout 1200" # a test run that hangs ends
$limit java "$@" -Dez.test.result="$host/test-result.txt" -jar "$b"/org.eclipse.osgi-*.jar -configuration "$conf" -data "$ws" \
  -application org.eclipse.ui.ide.workbench -nosplash -clearPersistedState -consoleLog
if [ "$mode" = test ]; then
  cat "$host/test-result.txt"; grep -q ' 0 failed' "$host/test-result.txt"
fi
