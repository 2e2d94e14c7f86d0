#!/usr/bin/env bash
# Builds the plug-in, runs the plain-JVM tests under Maven, then the in-workbench tests.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B package
bash host/workbench.sh test
