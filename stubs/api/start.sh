#!/usr/bin/env bash
# Starts the stand-in for the ERP's web API (not the real server) on 127.0.0.1:${API_PORT:-8080},
# in the background; its PID goes to target/api.pid. Stop it with: kill $(cat stubs/api/target/api.pid)
set -e
cd "$(dirname "$0")"
mvn -B -q compile dependency:copy-dependencies
java -cp "target/classes:target/dependency/*" erpstub.ApiStandIn data.json "${API_PORT:-8080}" > target/api.log 2>&1 &
echo $! > target/api.pid
for i in $(seq 100); do
  if bash -c '</dev/tcp/127.0.0.1/'"${API_PORT:-8080}" 2>/dev/null; then exit 0; fi
  sleep 0.2
done
echo "API stand-in did not start; see stubs/api/target/api.log" >&2
exit 1
