#!/usr/bin/env bash
# Builds the five modules and runs their tests against the hosts of stubs/hosts.sh: starts the
# hosts, runs the tests, stops the hosts.
set -u
cd "$(dirname "$0")"
if ! stubs/hosts.sh start; then
  stubs/hosts.sh stop
  exit 1
fi
mvn -B package
rc=$?
stubs/hosts.sh stop
exit $rc
