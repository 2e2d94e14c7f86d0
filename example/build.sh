#!/usr/bin/env bash
# Compiles the example plug-in against the built plug-in (target/classes) and the workbench
# bundles, jars it and prints the jar's path.
set -euo pipefail
cd "$(dirname "$0")"
out=target
rm -rf $out; mkdir -p $out/classes
cp="../target/classes:$(ls ../target/classes/lib/*.jar ../target/host/bundles/*.jar | tr '\n' ':')"
javac -nowarn -encoding UTF-8 --release 17 -d $out/classes -cp "$cp" $(find src -name '*.java') >&2
cp plugin.xml $out/classes/
jar cfm $out/com.ez.workspace.example.jar META-INF/MANIFEST.MF -C $out/classes .
echo "$PWD/$out/com.ez.workspace.example.jar"
