#!/usr/bin/env bash
# Compiles the in-workbench tests (src/test/workbench) into a fragment of the plug-in with
# JUnit 4 inside, and prints the fragment jar's path.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/host/tests; b=target/host/bundles
rm -rf "$out"; mkdir -p "$out/classes/lib"
for a in junit:junit:4.13.2 org.hamcrest:hamcrest-core:1.3; do
  mvn -B -q dependency:copy -Dartifact=$a -DoutputDirectory="$out/classes/lib" -Dmdep.stripVersion=true >&2
done
cp="$(ls target/com.ez.workspace-*.jar):$(ls target/classes/lib/*.jar "$out"/classes/lib/*.jar $b/*.jar | tr '\n' ':')"
req=""; [ -d example ] && { cp+=":$(bash example/build.sh)"; req='Require-Bundle: com.ez.workspace.example\n'; }
javac -nowarn -encoding UTF-8 --release 17 -d "$out/classes" -cp "$cp" $(find src/test/workbench/java -name '*.java') >&2
cp src/test/workbench/fragment.xml "$out/classes/"
(cd src/test/workbench/java && find . -name '*Test.java' | sed 's|^\./||;s|\.java$||;s|/|.|g') > "$out/classes/ez-tests.txt"
printf 'Manifest-Version: 1.0\nBundle-ManifestVersion: 2\nBundle-SymbolicName: com.ez.workspace.tests;singleton:=true\nBundle-Version: 1.0.0\nFragment-Host: com.ez.workspace\nBundle-ClassPath: .,lib/junit.jar,lib/hamcrest-core.jar\n'"$req" > "$out/MANIFEST.MF"
jar cfm "$out/com.ez.workspace.tests.jar" "$out/MANIFEST.MF" -C "$out/classes" .
echo "$PWD/$out/com.ez.workspace.tests.jar"
