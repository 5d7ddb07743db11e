#!/usr/bin/env bash
# Runs the given command with the stand-in web server (stubs/webserver.py) listening on 127.0.0.1:18443,
# its trust store in target/stub-server (the port and folder that pom.xml's argLine names), then stops it.
set -u
here=$(cd "$(dirname "$0")" && pwd)
dir=$here/../target/stub-server
rm -rf "$dir"
python3 "$here/webserver.py" 18443 "$dir" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 150); do
  if [ -f "$dir/ready" ] || ! kill -0 $server 2>/dev/null; then break; fi
  sleep 0.1
done
if [ ! -f "$dir/ready" ]; then echo "the stand-in web server did not start" >&2; exit 1; fi
"$@"
