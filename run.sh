#!/usr/bin/env bash
# Starts one program from its module folder, with the module's jar, its runtime classpath
# (target/classpath.txt, written by the build) and config/hadoop, as `hadoop jar` would.
# Usage: ./run.sh MODULE MAIN_CLASS [ARGS...]   e.g. ./run.sh 001_com com.draridex.sd.jzsjrk.core.PropertyUtil
set -euo pipefail
ROOT=$(cd "$(dirname "$0")" && pwd)
MODULE=$1; MAIN=$2; shift 2
cd "$ROOT/$MODULE"
# the jar first (a job looks for the jar that holds its class), then the classes folder, which is
# what the classpath root resolves to
CP="target/$MODULE-1.0.0.jar:target/classes:$ROOT/config/hadoop:$(cat target/classpath.txt)"
exec java -Djava.library.path="$ROOT/work/native" -cp "$CP" "$MAIN" "$@"
